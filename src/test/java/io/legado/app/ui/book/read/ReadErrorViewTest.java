package io.legado.app.ui.book.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.book.fetch.ChangeSourceDialog;
import app.lambda.ReadBookController;
import data.AppDb;
import data.BookSite;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The panel over the page when a chapter fails (the first commit's ReadBookClickListener on its buttons). */
@RunWith(RobolectricTestRunner.class)
public class ReadErrorViewTest {
    private BookSite site;

    @After
    public void tearDown() throws Exception {
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        if (site != null) {
            site.close();
        }
        TestDb.close();
    }

    private static File chapterFile(int index) {
        return ReadBookController.chapterFile(ReadBookController.book,
                AppDb.get().getChapterDao().getChapter(index, ReadBookController.book.getBookUrl()));
    }

    @Test
    public void aChapterThatFailsIsLoadedAgainByRetryAndByUpdatingTheTableOfContents() throws Exception {
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        ReadBookActivity reader = TestReader.openFromShelf();
        File third = chapterFile(3);
        byte[] text = Files.readAllBytes(third.toPath());
        assertTrue(third.delete());

        reader.skipToChapter(3);
        TestLooper.await(() -> reader.getBinding().llError.getVisibility() == View.VISIBLE);
        assertEquals("chapter 3 is not cached", reader.getBinding().tvErrorMsg.getText().toString());
        Files.write(third.toPath(), text);
        reader.getBinding().tvRetry.performClick();
        assertEquals(View.GONE, reader.getBinding().llError.getVisibility());
        assertNull(ReadBookController.state);
        TestReader.awaitChapter(reader, 3);
        assertTrue(TestReader.page(reader).getText().contains("Chapter 3 Title3"));

        // Gone again: updating the table of contents cuts the book anew, which writes the text back
        assertTrue(third.delete());
        ReadBookController.reset();
        reader.skipToChapter(3);
        TestLooper.await(() -> reader.getBinding().llError.getVisibility() == View.VISIBLE);
        reader.getBinding().tvUpdateToc.performClick();
        TestLooper.await(() -> reader.getBinding().llError.getVisibility() == View.GONE && TestReader.page(reader) != null
                && TestReader.page(reader).getChapterIndex() == 3);
        assertTrue(third.isFile());
    }

    @Test
    public void aBookWhoseSourceIsGoneIsReadFromAnotherSourcePickedInChangeSource() throws Exception {
        site = new BookSite();
        BookSource first = site.cssSource();
        BookSource second = site.secondSource();
        // The book's own source is not stored: its chapters can't be fetched
        AppDb.get().getBookSourceDao().insert(second);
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
        ReadBookActivity reader = TestReader.openBroken();
        assertEquals("chapter 1 is not cached", reader.getBinding().tvErrorMsg.getText().toString());

        reader.getBinding().tvChangeSource.performClick();
        ShadowLooper.idleMainLooper();
        ChangeSourceDialog dialog = (ChangeSourceDialog) reader.getSupportFragmentManager().findFragmentByTag("changeSource");
        TestLooper.await(() -> dialog.getAdapter().getItemCount() == 1 && !dialog.getViewModel().isSearching.getValue());
        RecyclerView list = dialog.getBinding().recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performClick();
        // Chapter 2 is the third chapter of the other source's book
        TestReader.awaitChapter(reader, 2);
        assertTrue(TestReader.page(reader).getText().contains("Second site text 3."));
        assertEquals(View.GONE, reader.getBinding().llError.getVisibility());
        assertEquals(second.getBookSourceUrl(), AppDb.get().getBookDao().getBookByUrl(site.url() + "/b2/book/7").getOrigin());
    }
}
