package app.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import data.AppDb;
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
}
