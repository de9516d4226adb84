/*
 * One pooled WebView, with the key WebViewPool files it under and its reuse bookkeeping.
 */
package webview;

import io.legado.app.ui.rss.read.VisibleWebView;

/**
 * 缓存的 WebView 封装
 */
public final class CachedWebView {
    public final VisibleWebView webView;
    public final String key;
    public boolean inUse;
    /**
     * Bumped by each recycle so that the reset URL is unique every time.
     */
    public long recycleCount;
    public long releaseTime;

    public CachedWebView(VisibleWebView webView, String key) {
        this.webView = webView;
        this.key = key;
    }
}
