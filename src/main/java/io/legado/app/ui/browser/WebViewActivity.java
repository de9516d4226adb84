package io.legado.app.ui.browser;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import base.BaseActivity;
import databinding.WebViewBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Shows a web page in the app (extras "title" and "url"; "sourceOrigin", "sourceName" and
 * "sourceType" name the source the page belongs to).
 */
public final class WebViewActivity extends BaseActivity {
    /** True while a web view screen exists. */
    public static volatile boolean active;

    public final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> WebViewBinding.inflate(getLayoutInflater()));

    /** The page's web view, placed in the layout's web_view_container. */
    private WebView webView;

    public WebViewActivity() {
        super(63);
    }

    @Override
    public WebViewBinding getBinding() {
        return (WebViewBinding) binding.getValue();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        active = true;
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            getBinding().titleBar.setTitle(title);
        }
        webView = new WebView(this);
        getBinding().webViewContainer.addView(webView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The progress bar runs while a page loads.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                getBinding().progressBar.setAutoLoading(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                getBinding().progressBar.setAutoLoading(false);
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        active = false;
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
