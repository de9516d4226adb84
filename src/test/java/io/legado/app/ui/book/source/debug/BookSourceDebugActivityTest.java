package io.legado.app.ui.book.source.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.shp.novelassistant.R;
import data.AppDb;
import data.BookSite;
import data.TestDb;
import data.TestLooper;
import io.legado.app.ui.book.source.manage.BookSourceActivity;
import io.legado.app.ui.book.source.manage.BookSourceActivityTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookSourceDebugActivityTest {
    private final BookSite site;
    private org.robolectric.android.controller.ActivityController<BookSourceDebugActivity> screen;

    public BookSourceDebugActivityTest() throws Exception {
        site = new BookSite();
    }

    @After
    public void tearDown() throws Exception {
        // Closing the screen frees the debug channel for the next test
        screen.pause().stop().destroy();
        site.close();
        TestDb.close();
    }

    private BookSourceDebugActivity openDebug() throws Exception {
        AppDb.get().getBookSourceDao().insert(site.cssSource());
        BookSourceActivity list = BookSourceActivityTest.openFromMyPage();
        TestLooper.await(() -> list.getAdapter().getItemCount() == 1);
        list.onItemMenu(list.getAdapter().getItem(0), "debug");
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(BookSourceDebugActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(BookSourceDebugActivity.class, intent).setup();
        return screen.get();
    }

    @Test
    public void aDebugRunLogsTheSearchInfoTocAndContentSteps() throws Exception {
        site.pages.put("/search?key=Tale", "<div class='result'><a class='title' href='/book/1'>Moon Tale</a></div>");
        BookSourceDebugActivity activity = openDebug();
        activity.getSearchView().setQuery("Tale", true);
        TestLooper.await(() -> activity.getLog().contains("调试完成"));
        String log = activity.getLog();
        String[] steps = {"︾开始搜索 Tale", "≡搜索 " + site.url() + "/search?key=Tale", "︽搜索结束 1",
                "≡详情 " + site.url() + "/book/1", "┌获取书名", "︽详情结束 Moon Tale",
                "┌目录 ", "︽目录结束 3", "≡正文 " + site.url() + "/chapter/1", "︽正文结束", "调试完成"};
        int from = 0;
        for (String step : steps) {
            int at = log.indexOf(step, from);
            assertTrue(step + " in\n" + log, at >= 0);
            from = at;
        }
    }

    @Test
    public void aSearchThatFindsNothingEndsTheRunWithAnError() throws Exception {
        BookSourceDebugActivity activity = openDebug();
        activity.startSearch("Nothing");
        TestLooper.await(() -> activity.getLog().contains("✗"));
        assertTrue(activity.getLog(), activity.getLog().endsWith("✗ 搜索结果为空"));
    }
}
