package web;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.codeeditor.LoadState;

import io.legado.app.ui.code.CodeEditActivity;

/**
 * Page callbacks of the app's web views; kind 1 is the code editor's HTML editor page: a finished
 * load makes it READY, a failed main-frame load FAILED. Only loads of the WebView the screen still
 * holds count, and only while LOADING.
 */
public final class WebViewCallback extends WebViewClient {
    public final CodeEditActivity activity;
    public final int kind;

    public WebViewCallback(CodeEditActivity activity, int kind) {
        if (kind != 1) {
            throw new IllegalStateException("WebViewCallback kind " + kind);
        }
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        finish(view, LoadState.READY);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request == null || request.isForMainFrame()) {
            finish(view, LoadState.FAILED);
        }
    }

    private void finish(WebView view, LoadState state) {
        if (activity.webView != view || activity.loadState != LoadState.LOADING) {
            return;
        }
        if (activity.loadTimeoutTask != null) {
            view.removeCallbacks(activity.loadTimeoutTask);
            activity.loadTimeoutTask = null;
        }
        activity.loadState = state;
        activity.updateLoadState();
    }
}
