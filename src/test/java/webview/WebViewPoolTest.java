package webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.MutableContextWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewPoolTest {

    /**
     * A web view handed out on the caller's context takes the JS bridges under WebJsNames' names;
     * recycled, it loses them and the caller, and once reset it is handed out again.
     */
    @Test
    public void aHandedOutViewIsStrippedOfItsBridgesAndPooledAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CachedWebView cached = WebViewPool.INSTANCE.acquire(activity);
        assertSame(activity, ((MutableContextWrapper) cached.webView.getContext()).getBaseContext());
        ShadowWebView shadow = shadowOf(cached.webView);
        String[] names = {WebJsNames.getNameBasic(), WebJsNames.getNameJava(), WebJsNames.getNameSource(),
                WebJsNames.getNameCache()};
        for (String name : names) {
            cached.webView.addJavascriptInterface(new Object(), name);
            assertNotNull(shadow.getJavascriptInterface(name));
        }

        WebViewPool.INSTANCE.recycle(cached);
        for (String name : names) {
            assertNull(shadow.getJavascriptInterface(name));
        }
        assertEquals("about:blank?legado-recycle=1", shadow.getLastLoadedUrl());
        assertSame(activity.getApplicationContext(),
                ((MutableContextWrapper) cached.webView.getContext()).getBaseContext());

        // Reset (the blank page finished): back in the pool and handed out to the next caller
        shadow.getWebViewClient().onPageFinished(cached.webView, shadow.getLastLoadedUrl());
        assertSame(cached, WebViewPool.INSTANCE.acquire(activity));
    }
}
