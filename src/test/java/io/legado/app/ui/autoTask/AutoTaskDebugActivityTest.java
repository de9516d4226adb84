package io.legado.app.ui.autoTask;

import static data.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import app.lambda.AutoTaskManager;
import app.lambda.DebugLogListener;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.data.entities.Book;
import data.BookSite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import com.shp.novelassistant.R;

@RunWith(RobolectricTestRunner.class)
public class AutoTaskDebugActivityTest {
    private static ActivityController<AutoTaskDebugActivity> open(String script) {
        AutoTaskRule rule = new AutoTaskRule();
        rule.setId("t1");
        rule.setName("Daily");
        rule.setScript(script);
        AppDb.get().getAutoTaskRuleDao().upsert(rule);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoTaskDebugActivity.class)
                .putExtra("autoTaskId", "t1");
        return Robolectric.buildActivity(AutoTaskDebugActivity.class, intent).setup();
    }

    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void runShowsEachLogLineOfTheScript() throws Exception {
        ActivityController<AutoTaskDebugActivity> controller = open("log('step one'); log('step two'); 'done'");
        AutoTaskDebugActivity activity = controller.get();
        await(() -> activity.rule != null);
        activity.getBinding().btnRun.performClick();
        await(() -> activity.getBinding().progress.getVisibility() == View.GONE
                && activity.getBinding().tvOutput.getText().toString().contains("︽"));
        assertEquals("︾开始执行 Daily\nstep one\nstep two\n︽执行完成: done",
                activity.getBinding().tvOutput.getText().toString());
        controller.destroy();
    }

    @Test
    public void secondDebugWhileBusyShowsTheBusyToast() throws Exception {
        DebugLogListener other = (state, msg) -> { };
        assertTrue(AutoTaskManager.startDebug(other, "elsewhere"));
        try {
            ActivityController<AutoTaskDebugActivity> controller = open("1");
            AutoTaskDebugActivity activity = controller.get();
            await(() -> activity.rule != null);
            activity.getBinding().btnRun.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(activity.getString(R.string.auto_task_debug_busy), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.getBinding().progress.getVisibility());
            controller.destroy();
        } finally {
            AutoTaskManager.stopDebug(other);
        }
    }

    @Test
    public void aRuleThatWalksBooksAndSourcesReadsEachBookAgainAndSearchesEachSource() throws Exception {
        BookSite site = new BookSite();
        try {
            site.pages.put("/search?key=Tale", "<div class='result'><a class='title' href='/book/1'>Moon Tale</a></div>");
            AppDb.get().getBookSourceDao().insert(site.cssSource());
            Book book = new Book();
            book.setBookUrl(site.url() + "/book/1");
            book.setTocUrl(site.url() + "/book/1/toc");
            book.setOrigin(site.url());
            book.setName("Moon Tale");
            book.setTotalChapterNum(2);
            AppDb.get().getBookDao().insert(book);
            Book orphan = new Book();
            orphan.setBookUrl("http://gone.example/book");
            orphan.setOrigin("http://gone.example");
            orphan.setName("Orphan");
            AppDb.get().getBookDao().insert(orphan);

            ActivityController<AutoTaskDebugActivity> controller = open("var walkBooks = true; var walkSources = 'Tale'; 'walked'");
            AutoTaskDebugActivity activity = controller.get();
            await(() -> activity.rule != null);
            activity.getBinding().btnRun.performClick();
            await(() -> activity.getBinding().tvOutput.getText().toString().contains("︽"));
            String log = activity.getBinding().tvOutput.getText().toString();
            assertTrue(log, log.contains("︾遍历 3"));
            assertTrue(log, log.contains("Moon Tale: 3 chapters, 1 new, 2 unread"));
            assertTrue(log, log.contains("✗ 书源不存在: http://gone.example"));
            assertTrue(log, log.contains("Css site: 1 books for Tale Moon Tale"));
            assertTrue(log, log.endsWith("︽执行完成: walked"));
            assertEquals(3, AppDb.get().getChapterDao().getChapterList(book.getBookUrl()).size());
            assertEquals(3, AppDb.get().getBookDao().getBookByUrl(book.getBookUrl()).getTotalChapterNum());
            controller.destroy();
        } finally {
            site.close();
        }
    }
}
