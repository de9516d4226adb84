package browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;
import app.dispatch4.CallbackDispatcher;
import data.AppDb;
import data.BookSite;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.SearchBook;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseFragmentTest {
    private final BookSite site;

    public BrowseFragmentTest() throws Exception {
        site = new BookSite();
    }

    @After
    public void tearDown() throws Exception {
        site.close();
        TestDb.close();
    }

    private static List<String> names(BrowseFragment page) {
        List<String> names = new ArrayList<>();
        for (SearchBook book : page.getBooks()) {
            names.add(book.getName());
        }
        return names;
    }

    @Test
    public void aPullReadsTheExplorePageAgain() throws Exception {
        AppDb.get().getBookSourceDao().insert(site.cssSource());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrowseFragment page = BrowseFragment.newInstance(site.url(), "/hot");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TestLooper.await(() -> names(page).equals(List.of("Moon Tale")));

        site.pages.put("/hot", site.pages.get("/hot") + "<div class='result'><a class='title' href='/book/2'>Sun Song</a></div>");
        page.binding().refreshLayout.setRefreshing(true);
        new CallbackDispatcher(page, 21).onRefresh();
        assertFalse(page.binding().refreshLayout.isRefreshing());
        TestLooper.await(() -> names(page).size() == 2);
        assertEquals(List.of("Moon Tale", "Sun Song"), names(page));
    }
}
