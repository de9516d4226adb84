package bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import databinding.ItemBookshelfBinding;
import io.legado.app.ui.widget.DetailSeekBar;
import org.robolectric.android.controller.ActivityController;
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
        book.setAuthor(name.equals("Beta") ? "Ann" : "Bo");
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
        // the page keeps the sort as its own (the first commit's ActionRunnable 13)
        assertEquals(2, page(activity).requireArguments().getInt("bookSort"));

        // by author
        dialog = openDialog(activity);
        sort = dialog.findViewById(R.id.rg_sort);
        sort.check(sort.getChildAt(5).getId());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Beta", page(activity).getBooksAdapter().getItem(0).getName());
    }

    @Test
    public void theDialogsNameMarginProgressAndSwitchesShowOnTheShelf() throws Exception {
        Book book = new Book();
        book.setBookUrl("local://Alpha");
        book.setName("Alpha");
        book.setTotalChapterNum(10);
        book.setDurChapterIndex(4);
        book.setDurChapterTime(100);
        AppDb.get().getBookDao().insert(book);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestLooper.await(() -> page(controller.get()) != null && page(controller.get()).getBooksAdapter().getItemCount() == 1);

        AlertDialog dialog = openDialog(controller.get());
        RadioGroup nameLayout = dialog.findViewById(R.id.rg_name_layout);
        nameLayout.check(nameLayout.getChildAt(2).getId());
        ((DetailSeekBar) dialog.findViewById(R.id.dsb_margin)).setProgress(20);
        ((Spinner) dialog.findViewById(R.id.sp_read_progress)).setSelection(2);
        for (int id : new int[]{R.id.sw_show_fast_scroller, R.id.sw_show_recent_reading, R.id.sw_show_stats, R.id.sw_show_wait_up_count}) {
            ((SwitchCompat) dialog.findViewById(id)).setChecked(true);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the main screen is made again
        MainActivity first = controller.get();
        TestLooper.await(() -> controller.get() != first && page(controller.get()) != null
                && page(controller.get()).getBooksAdapter().getItemCount() == 1);

        View pageView = page(controller.get()).requireView();
        RecyclerView list = pageView.findViewById(R.id.rv_bookshelf);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        ItemBookshelfBinding row = ItemBookshelfBinding.bind(list.getChildAt(0));
        assertEquals(View.GONE, row.tvName.getVisibility());
        assertEquals("50%", row.tvReadProgress.getText().toString());
        assertEquals(Math.round(20 * first.getResources().getDisplayMetrics().density), row.getRoot().getPaddingTop());
        assertEquals(View.VISIBLE, pageView.findViewById(R.id.fast_scroller).getVisibility());
        assertEquals("1 books, 5 unread chapters\n0 waiting for an update\nRead last: Alpha",
                ((TextView) pageView.findViewById(R.id.shelf_header)).getText().toString());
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
        TestLooper.await(() -> page(activity) != null && page(activity).getBooksAdapter().getItemCount() == 2);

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
