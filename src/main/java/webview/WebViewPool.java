/*
 * Keeps reusable WebViews. acquire takes the top of the idle stack or builds a new view, points
 * its MutableContextWrapper at the caller's context, reapplies night mode and user agent, and
 * registers the view in activeViews. recycle unregisters it, strips it and points it back at the
 * application context. It then either destroys the view or loads a unique about:blank URL;
 * WebPageClient kind 0 pushes the view onto the idle stack when that load finishes. The stack and
 * map are static and guarded by the INSTANCE monitor.
 */
package webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;

import app.book.coroutine.ToastUtils;
import app.maintenance.CacheMaintenanceTask;

import kotlin.jvm.internal.Intrinsics;

import config.AppConfig;

import io.legado.app.help.webView.WebJsExtensions;
import io.legado.app.ui.rss.read.VisibleWebView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

import kotlin.Lazy;
import kotlin.LazyKt;

import providers.SafeResolver;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class WebViewPool {
    public static final WebViewPool INSTANCE = new WebViewPool();
    /**
     * Idle views, reset and ready for reuse; the last one pushed is popped first.
     */
    public static final Stack<CachedWebView> pool = new Stack<>();
    /**
     * Maps key to CachedWebView for every view handed out and not yet recycled.
     */
    public static final LinkedHashMap activeViews = new LinkedHashMap();
    public static Job initJob;
    public static boolean needsInit = true;

    public static final int maxPoolSize;

    static {
        // The floor is 5: a thread count of 80 gives 8, while 30 gives 3 and so becomes 5.
        maxPoolSize = Math.max(AppConfig.getThreadCount() / 10, 5);
    }

    public static final Lazy initScope = LazyKt.lazy(
            new SafeResolver(15));

    public final synchronized CachedWebView acquire(Context context) {
        CachedWebView cached;
        context.getClass();

        if (!pool.isEmpty()) {
            cached = (CachedWebView) pool.pop();
        } else {
            // The first acquire that finds the stack empty starts CacheMaintenanceTask once;
            // needsInit is never set back to true in this class.
            if (needsInit) {
                needsInit = false;
                Job job = initJob;
                if (job == null || !job.isActive()) {
                    initJob = BuildersKt.launch(
                            (CoroutineScope) initScope.getValue(),
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            (scope, continuation) -> new CacheMaintenanceTask(2, scope).run((kotlin.coroutines.Continuation) continuation)
                    );
                }
            }
            cached = createWebView();
        }

        cached.getClass();

        Context mwContextObj = cached.webView.getContext();
        mwContextObj.getClass();

        // The cast holds for views from createWebView, which always wraps the context in a
        // MutableContextWrapper.
        MutableContextWrapper mutableWrapper = (MutableContextWrapper) mwContextObj;
        if (!Intrinsics.areEqual(mutableWrapper.getBaseContext(), context)) {
            mutableWrapper.setBaseContext(context);
        }

        WebSettings settings = cached.webView.getSettings();
        settings.getClass();

        // Read from AppConfig on every acquire, so a reused view picks up the current theme and
        // user agent.
        ToastUtils.setDarkening(settings, AppConfig.isNightTheme());
        settings.setUserAgentString(AppConfig.userAgent);
        cached.inUse = true;
        Map activeMap = activeViews;
        activeMap.put(cached.key, cached);

        return cached;
    }

    public final synchronized void recycle(CachedWebView cachedWebView) {
        cachedWebView.getClass();
        // A view that is not in activeViews, because it was already recycled or never acquired, is
        // ignored, so recycling twice does nothing.
        if (activeViews.remove(cachedWebView.key) == null) {
            return;
        }
        // With recycleCount 2, the URL ends in =3; a new number each time lets the kind 0 client
        // match only this reset load.
        String finishUrl = "about:blank?legado-recycle=" + (++cachedWebView.recycleCount);
        VisibleWebView vw = cachedWebView.webView;

        ViewGroup pvg;
        ViewParent vp = vw.getParent();
        if (vp instanceof ViewGroup) {
            pvg = (ViewGroup) vp;
        } else {
            pvg = null;
        }
        if (pvg != null) {
            // Detaches the view from its old parent so a later caller can add it elsewhere; the
            // layout params then go back to match-parent both ways.
            pvg.removeView(vw);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        vw.setLayoutParams(layoutParams);

        vw.stopLoading();
        WebJsExtensions.Companion.getClass();
        vw.removeJavascriptInterface(WebJsNames.getNameBasic());
        vw.removeJavascriptInterface(WebJsNames.getNameJava());
        vw.removeJavascriptInterface(WebJsNames.getNameSource());
        vw.removeJavascriptInterface(WebJsNames.getNameCache());
        vw.clearFocus();
        vw.setOnLongClickListener(null);
        vw.setOnScrollChangeListener(null);
        vw.setDownloadListener(null);
        vw.setOutlineProvider(null);
        vw.setClipToOutline(false);
        vw.setWebChromeClient(null);
        vw.clearFormData();

        Map activeMap;
        vw.clearMatches();
        vw.clearDisappearingChildren();
        vw.clearAnimation();

        Context appContext = splitties.init.AppCtxKt.getAppCtx();

        Context webContext = vw.getContext();
        webContext.getClass();

        MutableContextWrapper mwc2;
        mwc2 = (MutableContextWrapper) webContext;
        boolean isSameContext = Intrinsics.areEqual(mwc2.getBaseContext(), appContext);
        // Rebased onto the getAppCtx() context that createWebView starts with, so the idle view
        // stops holding the caller's context.
        if (!isSameContext) {
            mwc2.setBaseContext(appContext);
        }

        // activeViews no longer holds this view, so the room left is maxPoolSize minus the views
        // still out. For example, with 5 as the limit, 2 out and 3 idle, 3 >= 3 and the view is
        // destroyed rather than reset.
        if (pool.size() >= maxPoolSize - (activeMap = activeViews).size()) {
            vw.destroy();
            return;
        }
        // The view reaches the stack only when this load finishes in WebPageClient, so until then
        // it is absent from both the stack and activeViews.
        vw.setWebViewClient(new WebPageClient(finishUrl, cachedWebView));

        vw.loadUrl(finishUrl);
    }

    /**
     * Builds a view on a MutableContextWrapper around the application context, so acquire and
     * recycle can swap its base context without creating a new view.
     */
    public static CachedWebView createWebView() {
        Context appContext = splitties.init.AppCtxKt.getAppCtx();
        MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(appContext);

        VisibleWebView webView = new VisibleWebView(mutableContextWrapper, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        webView.setLayoutParams(layoutParams);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(0);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);

        settings.setAllowContentAccess(true);


        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        settings.setTextZoom(100);

        long currentTime = System.currentTimeMillis();
        long randomLong = kotlin.random.Random.Default.nextLong();
        // The key has the form web_<millis>_<random long>; the random part may be negative, and it
        // makes two views created in the same millisecond differ except by chance.
        String key = "web_" + currentTime + '_' + randomLong;

        return new CachedWebView(webView, key);
    }
}
