package app.book.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import bookshelf.BookList;
import bookshelf.BookshelfFragment;
import com.shp.novelassistant.R;
import data.AppDb;
import data.BookSite;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.SearchBook;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.main.MainActivity;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChangeSourceDialogTest {
    private final BookSite site;

    public ChangeSourceDialogTest() throws Exception {
        site = new BookSite();
    }

    @After
    public void tearDown() throws Exception {
        site.close();
        TestDb.close();
    }

    /** A shelf book's info screen changes its source: the book and its chapters move to the other source. */
    @Test
    public void aShelfBookSwitchesToTheSameBookOnAnotherSource() throws Exception {
        BookSource first = site.cssSource();
        BookSource second = site.secondSource();
        AppDb.get().getBookSourceDao().insert(first, second);
        Book book = new Book();
        book.setBookUrl(site.url() + "/book/1");
        book.setTocUrl(site.url() + "/book/1/toc");
        book.setOrigin(first.getBookSourceUrl());
        book.setOriginName(first.getBookSourceName());
        book.setName("Moon Tale");
        book.setAuthor("Ann Lee");
        book.setTotalChapterNum(3);
        book.setDurChapterIndex(1);
        book.setDurChapterTitle("Chapter 2");
        AppDb.get().getBookDao().insert(book);
        for (int i = 0; i < 3; i++) {
            AppDb.get().getChapterDao().insert(new BookChapter(site.url() + "/chapter/" + (i + 1), "Chapter " + (i + 1),
                    false, site.url() + "/book/1/toc", book.getBookUrl(), i, null));
        }

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        BookshelfFragment shelf = (BookshelfFragment) main.fragmentMap.get(main.idBookshelf);
        TestLooper.await(() -> shelf.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BookList && ((BookList) f).getBooksAdapter().getItemCount() == 1));
        RecyclerView books = shelf.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookList).findFirst().get().requireView().findViewById(R.id.rv_bookshelf);
        layout(books);
        books.getChildAt(0).performLongClick();
        Intent infoIntent = shadowOf(main).getNextStartedActivity();
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class, infoIntent).setup().get();
        TestLooper.await(() -> info.book != null);

        info.onOptionsItemSelected(new RoboMenuItem(R.id.menu_change_source));
        ShadowLooper.idleMainLooper();
        ChangeSourceDialog dialog = (ChangeSourceDialog) info.getSupportFragmentManager().findFragmentByTag("changeSource");
        // Both sources give the book; the current one is marked
        TestLooper.await(() -> dialog.getAdapter().getItemCount() == 2 && !dialog.getViewModel().isSearching.getValue());
        List<SearchBook> found = dialog.getAdapter().getItems();
        int other = found.get(0).getOrigin().equals(second.getBookSourceUrl()) ? 0 : 1;
        RecyclerView list = dialog.getBinding().recyclerView;
        layout(list);
        TextView mark = list.getChildAt(1 - other).findViewById(R.id.tv_origin);
        assertEquals(info.getString(R.string.current_source), mark.getText().toString());

        list.getChildAt(other).performClick();
        TestLooper.await(() -> second.getBookSourceUrl().equals(info.book.getOrigin()));
        assertNull(AppDb.get().getBookDao().getBookByUrl(site.url() + "/book/1"));
        assertEquals(0, AppDb.get().getChapterDao().getChapterList(site.url() + "/book/1").size());
        Book moved = AppDb.get().getBookDao().getBookByUrl(site.url() + "/b2/book/7");
        assertEquals(second.getBookSourceUrl(), moved.getOrigin());
        // The reading place follows the chapter's title in the new table of contents
        assertEquals(2, moved.getDurChapterIndex());
        assertEquals("Chapter 2", moved.getDurChapterTitle());
        assertEquals(4, AppDb.get().getChapterDao().getChapterList(moved.getBookUrl()).size());
        TestLooper.await(() -> info.getSupportFragmentManager().findFragmentByTag("changeSource") == null);
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
    }
}
