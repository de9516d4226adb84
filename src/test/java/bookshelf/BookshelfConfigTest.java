package bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.RadioGroup;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;
import androidx.room.util.DBUtil;
import app.paging.PagedListHost;
import app.sync.BookGroupSaveAction;
import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookGroup;
import android.widget.Spinner;
import java.util.concurrent.TimeUnit;
import io.legado.app.ui.main.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BookshelfConfigTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private static void addBook(String name, long readTime) {
        Book book = new Book();
        book.setBookUrl("local://" + name);
        book.setName(name);
        book.setDurChapterTime(readTime);
        AppDb.get().getBookDao().insert(book);
    }

    private static BookList page(MainActivity activity) {
        return shown(activity, BookList.class);
    }

    /** The shelf's page of that type, null while the shelf has not made it yet. */
    private static <T> T shown(MainActivity activity, Class<T> type) {
        BookshelfFragment shelf = (BookshelfFragment) activity.fragmentMap.get(activity.idBookshelf);
        return shelf.getChildFragmentManager().getFragments().stream()
                .filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    /** Opens the shelf menu's layout dialog and returns it. */
    private static AlertDialog openDialog(MainActivity activity) {
        BookshelfFragment shelf = (BookshelfFragment) activity.fragmentMap.get(activity.idBookshelf);
        shelf.onMenuItemSelected(new RoboMenuItem(R.id.menu_bookshelf_layout));
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void sortByNameAndUnreadSwitchAreStoredAndReorderTheShelf() throws Exception {
        addBook("Beta", 200);
        addBook("Alpha", 100);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TestLooper.await(() -> page(activity) != null && page(activity).getBooksAdapter().getItemCount() == 2);
        assertEquals("Beta", page(activity).getBooksAdapter().getItem(0).getName());

        AlertDialog dialog = openDialog(activity);
        RadioGroup sort = dialog.findViewById(R.id.rg_sort);
        SwitchCompat unread = dialog.findViewById(R.id.sw_show_unread);
        assertTrue(unread.isChecked());
        sort.check(sort.getChildAt(2).getId());
        unread.setChecked(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(2, prefs.getInt("bookshelfSort", 0));
        assertFalse(prefs.getBoolean("showUnread", true));
        assertEquals("Alpha", page(activity).getBooksAdapter().getItem(0).getName());
        assertEquals("Beta", page(activity).getBooksAdapter().getItem(1).getName());
    }

    @Test
    public void theFolderGroupStyleShowsOnePageWithTheGroupsAheadOfTheBooks() throws Exception {
        AppDatabase db = AppDb.get();
        DBUtil.performBlocking(db, false, true, new BookGroupSaveAction(db.getBookGroupDao(),
                new BookGroup[]{new BookGroup(1, "Reading", 0)}, 0));
        Book grouped = new Book();
        grouped.setBookUrl("local://Alpha");
        grouped.setName("Alpha");
        grouped.setGroup(1);
        AppDb.get().getBookDao().insert(grouped);
        addBook("Loose", 50);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TestLooper.await(() -> page(activity) != null && page(activity).getBooksAdapter().getItemCount() == 1);

        AlertDialog dialog = openDialog(activity);
        ((Spinner) dialog.findViewById(R.id.sp_group_style)).setSelection(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("bookGroupStyle", 0));
        // the page takes each result 100 ms (looper clock) after the one before
        PagedListHost host = null;
        for (int i = 0; i < 400 && (host == null || host.getTotalCount() != 3); i++) {
            ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
            host = shown(activity, PagedListHost.class);
        }
        assertEquals(3, host.getTotalCount());
        assertEquals(new BookGroup(1, "Reading", 0), host.getPagingState().getValue().getView().getValue().getRows().get(0));
    }
}
