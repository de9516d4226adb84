package app.bottombar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import app.backup.BackupTask;

import data.AppDb;
import data.TestDb;
import data.TestLooper;

import io.legado.app.data.entities.BookSource;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The backup list: a picked archive is restored behind a progress dialog. */
@RunWith(RobolectricTestRunner.class)
public class RestoreFragmentTest {
    @After
    public void tearDown() throws Exception {
        TestDb.close();
    }

    @Test
    public void aPickedBackupIsRestored() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Context context = activity.getApplicationContext();
        BookSource source = new BookSource();
        source.setBookSourceUrl("https://books.example");
        source.setBookSourceName("Kept");
        AppDb.get().getBookSourceDao().insert(source);
        String name = (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> BackupTask.INSTANCE.process(context, BackupTask.backupFolder(context).getPath(), cont));
        source.setBookSourceName("Changed");
        AppDb.get().getBookSourceDao().insert(source);

        RestoreFragment fragment = new RestoreFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.requireView();
        assertEquals(name, list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        TestLooper.await(() -> "Kept".equals(AppDb.get().getBookSourceDao().getBookSource("https://books.example").getBookSourceName())
                && !fragment.getProgressDialog().isShowing());
        assertFalse(fragment.getProgressDialog().isShowing());
    }
}
