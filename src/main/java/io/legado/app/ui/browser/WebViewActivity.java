package io.legado.app.ui.browser;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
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
        WebSettings settings = getBinding().webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        getBinding().webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            getBinding().webView.loadUrl(url);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        if (getBinding().webView.canGoBack()) {
            getBinding().webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        active = false;
        getBinding().webView.destroy();
        super.onDestroy();
    }
}
