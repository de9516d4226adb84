package io.legado.app.ui.rss.source.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.shp.novelassistant.R;
import app.lambda.AutoTaskManager;
import app.lambda.DebugLogListener;
import data.AppDb;
import data.BookSite;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.RssSource;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RssSourceDebugActivityTest {
    private final BookSite site;
    private ActivityController<RssSourceDebugActivity> screen;

    public RssSourceDebugActivityTest() throws Exception {
        site = new BookSite();
    }

    @After
    public void tearDown() throws Exception {
        screen.pause().stop().destroy();
        site.close();
        TestDb.close();
    }

    private RssSourceDebugActivity open() {
        RssSource source = new RssSource();
        source.setSourceUrl(site.url() + "/hot");
        source.setSourceName("Hot");
        AppDb.get().getRssSourceDao().saveRssSources(source);
        Intent intent = new Intent().putExtra("key", source.getSourceUrl());
        screen = Robolectric.buildActivity(RssSourceDebugActivity.class, intent).setup();
        return screen.get();
    }

    private static String last(List<String> lines) {
        return lines.isEmpty() ? "" : lines.get(lines.size() - 1);
    }

    @Test
    public void aSubmittedKeyDebugsTheSourceAndLogsEachStep() throws Exception {
        RssSourceDebugActivity activity = open();
        List<String> lines = activity.adapterLazy.getValue().lines;
        activity.getSearchView().setQuery("news", true);
        TestLooper.await(() -> last(lines).contains("调试完成"));
        assertEquals("⇒GET " + site.url() + "/hot", lines.get(0));
        assertTrue(lines.toString(), lines.get(1).startsWith("⇒状态 200"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_history).getVisibility());
    }

    @Test
    public void aBusyDebugChannelFailsTheRunWithAnErrorLine() throws Exception {
        RssSourceDebugActivity activity = open();
        DebugLogListener other = (state, msg) -> { };
        assertTrue(AutoTaskManager.tryAcquire(other));
        try {
            activity.getSearchView().setQuery("news", true);
            TestLooper.await(() -> last(activity.adapterLazy.getValue().lines).startsWith("✗"));
            assertEquals("✗ " + activity.getString(R.string.source_debug_busy), last(activity.adapterLazy.getValue().lines));
        } finally {
            AutoTaskManager.stopDebug(other);
        }
    }
}
