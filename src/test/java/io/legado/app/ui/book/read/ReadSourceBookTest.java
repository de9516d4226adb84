package io.legado.app.ui.book.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.lambda.ReadBookController;
import data.AppDb;
import data.BookSite;
import data.TestDb;
import data.TestReader;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A shelf book of a source whose chapters are not stored (IntentBookOpener.openBook). */
@RunWith(RobolectricTestRunner.class)
public class ReadSourceBookTest {
    private BookSite site;

    @After
    public void tearDown() throws Exception {
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        site.close();
        TestDb.close();
    }

    @Test
    public void aShelfBookWithoutChaptersGetsItsDetailPageAndChaptersFromItsSourceAndOpensAtItsPlace() throws Exception {
        site = new BookSite();
        BookSource source = site.cssSource();
        AppDb.get().getBookSourceDao().insert(source);
        // as a backup restores it: no TOC url, no chapters, the place in the second chapter
        Book book = new Book();
        book.setBookUrl(site.url() + "/book/1");
        book.setOrigin(source.getBookSourceUrl());
        book.setOriginName(source.getBookSourceName());
        book.setName("My Moon");
        book.setAuthor("Ann Lee");
        book.setDurChapterIndex(1);
        AppDb.get().getBookDao().insert(book);

        ReadBookActivity reader = TestReader.openFromShelf();
        assertTrue(TestReader.page(reader).getText().contains("Chapter two text."));
        assertEquals(3, AppDb.get().getChapterDao().getChapterList(book.getBookUrl()).size());
        Book stored = AppDb.get().getBookDao().getBookByUrl(book.getBookUrl());
        assertEquals(site.url() + "/book/1/toc", stored.getTocUrl());
        // a shelf book keeps its name
        assertEquals("My Moon", stored.getName());
        assertEquals("Chapter 3", stored.getLatestChapterTitle());
    }
}
