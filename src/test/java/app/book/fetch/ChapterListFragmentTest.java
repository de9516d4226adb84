package app.book.fetch;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import app.lambda.ReadBookController;
import com.shp.novelassistant.R;
import data.AppDb;
import data.BookSite;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.book.read.ReadBookActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import splitties.init.AppCtxKt;

@RunWith(RobolectricTestRunner.class)
public class ChapterListFragmentTest {
    private final BookSite site;

    public ChapterListFragmentTest() throws Exception {
        site = new BookSite();
    }

    @After
    public void tearDown() throws Exception {
        site.close();
        TestDb.close();
    }

    /** From the reader's menu: the chapters from the one being read take their text from another source. */
    @Test
    public void theChaptersFromTheOneReadTakeTheirTextFromAnotherSource() throws Exception {
        BookSource first = site.cssSource();
        BookSource second = site.secondSource();
        AppDb.get().getBookSourceDao().insert(first, second);
        Book book = new Book();
        book.setBookUrl(site.url() + "/book/1");
        book.setTocUrl(site.url() + "/book/1/toc");
        book.setOrigin(first.getBookSourceUrl());
        book.setName("Moon Tale");
        book.setAuthor("Ann Lee");
        book.setTotalChapterNum(3);
        book.setDurChapterIndex(1);
        AppDb.get().getBookDao().insert(book);
        List<BookChapter> chapters = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            chapters.add(new BookChapter(site.url() + "/chapter/" + (i + 1), "Chapter " + (i + 1), false,
                    site.url() + "/book/1/toc", book.getBookUrl(), i, null));
        }
        AppDb.get().getChapterDao().insert(chapters.toArray(new BookChapter[0]));

        ReadBookController.INSTANCE.resetData(book);
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class,
                new Intent(AppCtxKt.getAppCtx(), ReadBookActivity.class).putExtra("bookUrl", book.getBookUrl())).setup().get();
        // the reader first stores its chapter and both neighbours from the book's own source; a late one
        // would write over the text taken from the other source
        TestLooper.await(() -> chapters.stream().allMatch(chapter -> ReadBookController.chapterFile(book, chapter).isFile()));
        reader.onOptionsItemSelected(new RoboMenuItem(R.id.menu_change_chapter_source));
        ShadowLooper.idleMainLooper();
        ChapterListFragment dialog = (ChapterListFragment) reader.getSupportFragmentManager().findFragmentByTag("chapterSource");
        // The book's own source is not offered
        TestLooper.await(() -> dialog.getSourceAdapter().getItemCount() == 1);
        assertEquals(second.getBookSourceUrl(), dialog.getSourceAdapter().getItem(0).getOrigin());
        RecyclerView list = dialog.getBinding().recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performClick();

        // Chapter 2 and Chapter 3 are matched by title past the other source's Prologue
        TestLooper.await(() -> dialog.getViewModel().uiState.getValue() instanceof ChapterEndState);
        assertEquals(2, ((ChapterEndState) dialog.getViewModel().uiState.getValue()).size);
        assertEquals("Second site text 3.", ReadBookController.readContent(book, chapters.get(1)));
        assertEquals("Second site text 4.", ReadBookController.readContent(book, chapters.get(2)));
    }
}
