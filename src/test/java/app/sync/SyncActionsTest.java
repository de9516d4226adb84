package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import app.autotask.AutoTaskViewModel;
import app.autotask.SuspendTaskRunner;
import app.task2.BookUtils;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import home.MainViewModel;
import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.data.entities.Book;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sync view models' work (SuspendTaskRunner 25-29) and the import model's second look (1). */
@RunWith(RobolectricTestRunner.class)
public class SyncActionsTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private static Book book(String url, long read, long synced) {
        Book book = new Book();
        book.setBookUrl(url);
        book.setName(url);
        book.setDurChapterTime(read);
        book.setSyncTime(synced);
        AppDb.get().getBookDao().insert(book);
        return book;
    }

    @Test
    public void aScanFindsTheBooksReadSinceTheirSyncAndAResetCountsEveryBookRead() throws Exception {
        book("a", 10, 5);
        book("b", 10, 20);
        book("c", 0, 0);
        SyncViewModel sync = new SyncViewModel(RuntimeEnvironment.getApplication());
        new SuspendTaskRunner(sync, null, 25).invoke(null, null, null);
        TestLooper.await(() -> sync.changedBooks.getValue() != null);
        assertEquals("a", sync.changedBooks.getValue().get(0).getBookUrl());
        assertEquals(1, sync.changedBooks.getValue().size());

        SyncTaskViewModel tasks = new SyncTaskViewModel(RuntimeEnvironment.getApplication());
        new SuspendTaskRunner(tasks, null, 26).invoke(null, Unit.INSTANCE, null);
        TestLooper.await(() -> tasks.syncBooks.getValue() != null);
        assertEquals(2, tasks.syncBooks.getValue().size());

        MainViewModel main = new MainViewModel(RuntimeEnvironment.getApplication());
        new SuspendTaskRunner(main, null, 27).invoke(null, Unit.INSTANCE, null);
        TestLooper.await(() -> AppDb.get().getBookDao().getBookByUrl("b").getSyncTime() == 0L);
        SyncViewModel again = new SyncViewModel(RuntimeEnvironment.getApplication());
        new SuspendTaskRunner(again, null, 25).invoke(null, null, null);
        TestLooper.await(() -> again.changedBooks.getValue() != null);
        assertEquals(2, again.changedBooks.getValue().size());
    }

    @Test
    public void aFetchWithoutAServerFailsAndTheCleanupDropsTheSyncFlag() throws Exception {
        SyncRemoteViewModel remote = new SyncRemoteViewModel(RuntimeEnvironment.getApplication());
        new SuspendTaskRunner(remote, null, 28).invoke(null, Unit.INSTANCE, null);
        TestLooper.await(() -> remote.errorLiveData.getValue() != null);
        assertEquals(null, remote.remoteBooks.getValue());

        Book flagged = book("flagged", 0, 0);
        BookUtils.addType(flagged, 16);
        BookUtils.addType(flagged, 8);
        AppDb.get().getBookDao().update(flagged);
        new SuspendTaskRunner(new SyncCleanViewModel(RuntimeEnvironment.getApplication()), null, 29).invoke(null, Unit.INSTANCE, null);
        TestLooper.await(() -> !BookUtils.hasType(AppDb.get().getBookDao().getBookByUrl("flagged"), 16));
        assertEquals(true, BookUtils.hasType(AppDb.get().getBookDao().getBookByUrl("flagged"), 8));
    }

    @Test
    public void theImportModelComparesItsRulesWithTheStoredOnesAgainAndASaveIsToasted() throws Exception {
        AutoTaskViewModel model = new AutoTaskViewModel(RuntimeEnvironment.getApplication());
        AutoTaskRule rule = new AutoTaskRule();
        rule.setId("r1");
        rule.setName("Rule");
        model.items.add(rule);
        model.localRules.add(null);
        model.selectStatus.add(true);
        AppDb.get().getAutoTaskRuleDao().upsert(rule);
        new SuspendTaskRunner(model, null, 1).invoke(null, Unit.INSTANCE, null);
        TestLooper.await(() -> model.successLiveData.getValue() != null);
        assertNotNull(model.localRules.get(0));
        assertFalse(model.selectStatus.get(0));

        new SuspendTaskRunner(model, null, 10).invoke(null, Unit.INSTANCE, null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
