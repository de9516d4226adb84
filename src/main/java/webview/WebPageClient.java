/*
 * A WebViewClient with three modes, fixed by the constructor used. Kind 0 watches a pooled view's
 * reset load: script holds the reset URL and target holds the CachedWebView. When that URL
 * finishes, the view's settings are restored and it goes back onto WebViewPool's idle stack. Kinds
 * 1 and 2 serve BookInfoActivity and VideoPlayerActivity: script holds the JavaScript injection
 * string, which runs on every page start. These kinds also filter links by scheme and post a task
 * to the activity when a page finishes.
 */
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

import androidx.constraintlayout.widget.ConstraintLayout;

import app.book.coroutine.ToastUtils;

import io.legado.app.help.webView.WebJsExtensions;
import io.legado.app.ui.association.OnLineImportActivity;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.video.VideoPlayerActivity;

import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

import runnables.ActivityRunnable;

import videoplayer.ActivityDeferredTask;

public final class WebPageClient extends WebViewClient {
    /**
     * Its meaning depends on kind: a URL for kind 0, JavaScript source for kinds 1 and 2.
     */
    public final String script;
    /**
     * Cast in each callback to the type its kind expects; a mismatch would throw
     * ClassCastException.
     */
    public final Object target;
    public final int kind;

    /**
     * WebViewPool.recycle builds this form with its unique about:blank reset URL.
     */
    public WebPageClient(String finishUrl0, CachedWebView cachedWebView) {
        this.script = finishUrl0;
        this.target = cachedWebView;
        this.kind = 0;

    }

    public WebPageClient(BookInfoActivity activity) {
        this.target = activity;
        this.kind = 1;

        WebJsExtensions.Companion.getClass();
        this.script = WebJsExtensions.getInjectionString();
    }

    public WebPageClient(VideoPlayerActivity activity) {
        this.target = activity;
        this.kind = 2;

        WebJsExtensions.Companion.getClass();
        this.script = WebJsExtensions.getInjectionString();
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        switch (kind) {
            case 2:
                super.onPageStarted(webView, str, bitmap);
                if (webView != null) {
                    // Runs again on each page start, so every navigation in this view gets the
                    // script; the null callback discards any result.
                    webView.evaluateJavascript(script, (ValueCallback) null);
                }
                return;
            case 1:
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
            case 1:
                // A null request returns true, so nothing loads and nothing else happens.
                if (webResourceRequest != null) {
                    BookInfoActivity activity = (BookInfoActivity) target;
                    Uri url = webResourceRequest.getUrl();
                    String scheme = url.getScheme();
                    if (scheme != null) {
                        switch (scheme) {
                            case "http":
                            case "https":
                                // Web links return false and load inside the WebView.
                                return false;
                            case "legado":
                            case "yuedu":
                                // The two app schemes go to OnLineImportActivity with the URL as
                                // data; 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                                Intent intent = new Intent(activity, OnLineImportActivity.class);
                                intent.addFlags(268435456);
                                intent.setData(url);
                                activity.startActivity(intent);
                                return true;
                            default:
                                break;
                        }
                    }
                    // Any other scheme, or a URL with no scheme, falls through to here, for
                    // example a mailto: link. The URL goes to a snackbar built with OpenUrlAction,
                    // and returning true keeps the WebView from loading it.
                    ConstraintLayout root = activity.getBinding().root;
                    ToastUtils.showSnackbar(root, new OpenUrlAction(activity, 24, url));
                }
                return true;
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
                    LinearLayout root2 = activity2.getBinding().rootView;
                    ToastUtils.showSnackbar(root2, new OpenUrlAction(activity2, 26, url2));
                }
                return true;
            default:
                // Kind 0 keeps the default handling, so reset loads follow the normal rules.
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {

        switch (kind) {
            case 1:
                super.onPageFinished(webView, str);
                if (webView != null) {
                    BookInfoActivity activity = (BookInfoActivity) target;
                    // Posted rather than run directly, so the task runs on the view's thread after
                    // this finish callback returns.
                    webView.post(new ActivityRunnable(activity, 29));
                }
                return;
            case 2:
                super.onPageFinished(webView, str);
                if (webView != null) {
                    VideoPlayerActivity activity2 = (VideoPlayerActivity) target;
                    webView.post(new ActivityDeferredTask(activity2, 1));
                }
                return;
            default:
                // Acts only when the finished URL equals the reset URL this client was created
                // with.
                if (Intrinsics.areEqual(str, script)) {
                    WebViewPool webViewPool = WebViewPool.INSTANCE;
                    CachedWebView cachedWebView = (CachedWebView) target;
                    // Locks the pool instance, the same monitor that acquire and recycle hold as
                    // synchronized methods, so this check and push cannot interleave with them.
                    synchronized (webViewPool) {
                        // A view with inUse still true whose key is absent from activeViews has
                        // been recycled but not yet returned. Once it is pushed, inUse is false,
                        // so a second finish of the same URL does not push it twice.
                        if (cachedWebView.inUse && !WebViewPool.activeViews.containsKey(cachedWebView.key)) {
                            if (webView != null) {
                                WebSettings settings = webView.getSettings();
                                // Settings that a previous user may have changed go back to fixed
                                // values; text zoom 100 matches createWebView, and cache mode -1
                                // is WebSettings.LOAD_DEFAULT.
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
                            // releaseTime records when the view went idle.
                            cachedWebView.releaseTime = System.currentTimeMillis();
                            WebViewPool.pool.push(cachedWebView);
                        }
                    }
                }
        }
    }
}
