package webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import data.TestDb;
import io.legado.app.ui.association.OnLineImportActivity;
import io.legado.app.ui.video.VideoPlayerActivity;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Kind 2: a web page on the video screen keeps web links, opens app links in the import screen. */
@RunWith(RobolectricTestRunner.class)
public class WebPageClientTest {
    @After
    public void tearDown() throws Exception {
        TestDb.close();
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void theVideoScreensPageOpensAppLinksInTheImportScreen() {
        Application app = RuntimeEnvironment.getApplication();
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        WebPageClient client = new WebPageClient(activity);
        WebView page = new WebView(activity);
        assertFalse(client.shouldOverrideUrlLoading(page, request("https://videos.example/2")));
        assertTrue(client.shouldOverrideUrlLoading(page, request("mailto:host@videos.example")));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(page, request("legado://import/rssSource?src=x")));
        assertEquals(OnLineImportActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
