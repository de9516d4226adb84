package app.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.room.util.DBUtil;
import io.legado.app.data.AppDatabase;
import app.sync.BookGroupSaveAction;
import data.AppDb;
import io.legado.app.data.entities.BookGroup;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.Book;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagedListHostTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private static void addBook(String name, long group) {
        Book book = new Book();
        book.setBookUrl("local://" + name);
        book.setName(name);
        book.setGroup(group);
        AppDb.get().getBookDao().insert(book);
    }

    private static List<String> names(PagedListHost host) {
        List<String> names = new ArrayList<>();
        for (Object row : host.getPagingState().getValue().getView().getValue().getRows()) {
            names.add(((Book) row).getName());
        }
        return names;
    }

    @Test
    public void groupPageShowsItsBooksSortedByNameInGridRows() throws Exception {
        addBook("Delta", 1);
        addBook("Beta", 1);
        addBook("Alpha", 1);
        addBook("Gamma", 1);
        addBook("Other", 2);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // sort 2 is by name; layout 2 is a grid of three columns
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("bookshelfSort", 2).putInt("bookshelfLayout", 2).commit();
        PagedListHost host = PagedListHost.Companion.newInstance(1L);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();

        TestLooper.await(() -> host.getTotalCount() == 4);
        assertEquals(List.of("Alpha", "Beta", "Delta", "Gamma"), names(host));
        assertEquals(2, host.getRowCount());
        assertEquals(View.GONE, host.binding().loading.getVisibility());
        assertTrue(host.binding().button.isEnabled());
    }

    @Test
    public void theAllBooksPageShowsTheGroupsHoldingBooksAheadOfItsBooks() throws Exception {
        AppDatabase db = AppDb.get();
        DBUtil.performBlocking(db, false, true, new BookGroupSaveAction(db.getBookGroupDao(),
                new BookGroup[]{new BookGroup(1, "Reading", 0), new BookGroup(2, "Empty", 1)}, 0));
        addBook("Alpha", 1);
        addBook("Loose", 0);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PagedListHost host = PagedListHost.Companion.newInstance(-100L);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();

        TestLooper.await(() -> host.getTotalCount() == 3);
        List<Object> rows = host.getPagingState().getValue().getView().getValue().getRows();
        assertEquals(new BookGroup(1, "Reading", 0), rows.get(0));
        assertEquals(2, host.getItems().size());
        // the page takes its next result after a 100 ms pause
        org.robolectric.shadows.ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
        host.getGroupState().setValue(false);
        TestLooper.await(() -> host.getTotalCount() == 2);
        assertTrue(host.getPlaceholders().isEmpty());
    }
}
