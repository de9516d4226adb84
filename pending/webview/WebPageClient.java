package webview;

import actions.OpenUrlAction;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.book.coroutine.ToastUtils;

import bq.l_2;

import io.legado.app.help.webView.WebJsExtensions;
import io.legado.app.ui.association.OnLineImportActivity;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.video.VideoPlayerActivity;

import runnables.ActivityRunnable;

import videoplayer.ActivityDeferredTask;

/**
 * One client serves three owners, chosen by kind: 0 is a pooled CachedWebView being reset, 1 is
 * BookInfoActivity, 2 is VideoPlayerActivity. For kind 0, script holds the reset URL. Otherwise it
 * holds the injection script. Kinds 0 and 1 are in src/main/java/webview/WebPageClient.java.
 */
public final class WebPageClient extends WebViewClient {
    public final String script;
    public final Object target;
    public final int kind;

    public WebPageClient(VideoPlayerActivity activity) {
        this.target = activity;
        this.kind = 2;

        WebJsExtensions.Companion.getClass();
        this.script = WebJsExtensions.getInjectionString;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        switch (kind) {
            case 2:
                super.onPageStarted(webView, str, bitmap);
                if (webView != null) {
                    webView.evaluateJavascript(script, (ValueCallback) null);
                }
                return;
            default:
                super.onPageStarted(webView, str, bitmap);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (kind) {
            // Same rules as kind 1, against the video player's layout.
            case 2:
                if (webResourceRequest != null) {
                    VideoPlayerActivity activity2 = (VideoPlayerActivity) target;
                    Uri url2 = webResourceRequest.getUrl();
                    String scheme2 = url2.getScheme();
                    if (scheme2 != null) {
                        switch (scheme2) {
                            case "http":
                            case "https":
                                return false;
                            case "legado":
                            case "yuedu":
                                Intent intent2 = new Intent(activity2, OnLineImportActivity.class);
                                intent2.addFlags(268435456);
                                intent2.setData(url2);
                                activity2.startActivity(intent2);
                                return true;
                            default:
                                break;
                        }
                    }
                    LinearLayout root2 = activity2.getBinding().root;
                    ToastUtils.showSnackbar(root2, new OpenUrlAction(activity2, 26, url2));
                }
                return true;
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {

        switch (kind) {
            case 2:
                super.onPageFinished(webView, str);
                if (webView != null) {
                    VideoPlayerActivity activity2 = (VideoPlayerActivity) target;
                    webView.post(new ActivityDeferredTask(activity2, 1));
                }
                return;
            default:
                super.onPageFinished(webView, str);
        }
    }
}
