package webview;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

/**
 * One client serves three owners, chosen by kind: 0 is a pooled CachedWebView being reset, 1 is
 * BookInfoActivity, 2 is VideoPlayerActivity. For kind 0, script holds the reset URL. Only kind 0
 * is here; kinds 1 and 2 wait in pending/webview/WebPageClient.java.
 */
public final class WebPageClient extends WebViewClient {
    public final String script;
    public final Object target;
    public final int kind;

    public WebPageClient(String finishUrl0, CachedWebView cachedWebView) {
        this.script = finishUrl0;
        this.target = cachedWebView;
        this.kind = 0;

    }

    @Override
    public void onPageFinished(WebView webView, String str) {

        switch (kind) {
            default:
                // Acts only when the finished URL equals the reset URL this client was created
                // with.
                if (Intrinsics.areEqual(str, script)) {
                    WebViewPool webViewPool = WebViewPool.INSTANCE;
                    CachedWebView cachedWebView = (CachedWebView) target;
                    // Runs under the pool lock. A view that was acquired again (its key is back in
                    // activeViews) stays out. A view already pushed (inUse false) is never pushed
                    // twice.
                    synchronized (webViewPool) {
                        if (cachedWebView.inUse && !WebViewPool.activeViews.containsKey(cachedWebView.key)) {
                            if (webView != null) {
                                WebSettings settings = webView.getSettings();
                                // Settings a previous user may have changed are put back to the
                                // pool defaults. Cache mode -1 is LOAD_DEFAULT and text zoom is
                                // 100%.
                                settings.setJavaScriptEnabled(false);
                                settings.setJavaScriptEnabled(true);
                                settings.setBlockNetworkImage(false);
                                settings.setCacheMode(-1);
                                settings.setUseWideViewPort(false);
                                settings.setLoadWithOverviewMode(false);
                                settings.setTextZoom(100);
                                webView.onPause();
                            }
                            cachedWebView.inUse = false;
                            // releaseTime records when the view entered the pool.
                            cachedWebView.releaseTime = System.currentTimeMillis();
                            WebViewPool.pool.push(cachedWebView);
                        }
                    }
                }
        }
    }
}
