package app.autotask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import androidx.appcompat.app.AlertDialog;
import app.audio2.TaskRunner;
import book.update.TaskQueueManager;
import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.book.manage.BookshelfManageActivity;
import java.util.Calendar;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bookshelf-manage screen's catalog update schedule (ClickHandler 3, BookLoader 20). */
@RunWith(RobolectricTestRunner.class)
public class BookCronTest {
    @After
    public void tearDown() throws Exception {
        TaskQueueManager.INSTANCE.stop();
        TaskQueueManager.INSTANCE.setOnTaskDone(null);
        TestDb.close();
    }

    private static Book book(String url) {
        Book book = new Book();
        book.setBookUrl(url);
        book.setName(url);
        book.setOrigin("http://127.0.0.1/source");
        AppDb.get().getBookDao().insert(book);
        return book;
    }

    @Test
    public void aValidCronIsStoredOnTheBooksAndQueuesTheirUpdateAtItsTime() throws Exception {
        book("http://127.0.0.1/a");
        book("http://127.0.0.1/b");
        BookshelfManageActivity activity = Robolectric.buildActivity(BookshelfManageActivity.class).setup().get();
        TestLooper.await(() -> activity.getBookAdapter().books.size() == 2);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_update_cron));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AutoCompleteTextView cron = dialog.findViewById(R.id.cron_edit);

        cron.setText("not a cron");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(cron.getError());
        assertTrue(dialog.isShowing());

        cron.setText(" 30 6 * * * ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(!dialog.isShowing());
        TestLooper.await(() -> activity.getString(R.string.book_cron_set, 2).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30 6 * * *", AppDb.get().getBookDao().getBookByUrl("http://127.0.0.1/b").getVariable(BookLoader.CRON_KEY));

        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 6);
        time.set(Calendar.MINUTE, 29);
        Set<String> updated = ConcurrentHashMap.newKeySet();
        TaskQueueManager.INSTANCE.setOnTaskDone(url -> {
            updated.add(url);
            return Unit.INSTANCE;
        });
        TaskRunner.INSTANCE.runDue(time);
        assertTrue(TaskQueueManager.INSTANCE.getQueue().getRecords().isEmpty());
        time.set(Calendar.MINUTE, 30);
        TaskRunner.INSTANCE.runDue(time);
        // the queue runs on its own thread: both books' updates end (their source is gone)
        TestLooper.await(() -> updated.size() == 2);
    }
}
