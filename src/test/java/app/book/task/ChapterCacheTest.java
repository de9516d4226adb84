package app.book.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.DialogInterface;
import app.lambda.ReadBookController;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.ui.book.manage.BookshelfManageActivity;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The book's chapter cache (ChapterContentLoader.getChapterCache) under the reader and the shelf manager. */
@RunWith(RobolectricTestRunner.class)
public class ChapterCacheTest {
    @After
    public void closeDatabase() throws Exception {
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        TestDb.close();
    }

    @Test
    public void theReaderReadsItsChaptersBackThroughTheBooksChapterCacheAndAChangedFileAgain() throws Exception {
        TestReader.chapterRule();
        Book book = TestReader.localBook("Rain Book", "Chapter 1 Title1\nFirst text.\nChapter 2 Title2\nSecond text.\n");
        TestReader.openFromShelf();
        ChapterCache cache = (ChapterCache) ChapterCache.holder.data;
        assertEquals(book.getBookUrl(), cache.key);
        BookChapter first = AppDb.get().getChapterDao().getChapter(0, book.getBookUrl());
        assertEquals("First text.", ReadBookController.readContent(book, first));

        File file = ReadBookController.chapterFile(book, first);
        Files.write(file.toPath(), "First text, fetched again.".getBytes(StandardCharsets.UTF_8));
        assertEquals("First text, fetched again.", ReadBookController.readContent(book, first));
        assertTrue(file.delete());
        try {
            ReadBookController.readContent(book, first);
            fail("a chapter whose file is gone is not cached");
        } catch (IOException expected) {
        }
        assertEquals(cache, ChapterCache.holder.data);
        TestReader.leave();
    }

    @Test
    public void deletingABookInTheShelfManagerDropsItsChapterCache() throws Exception {
        Book book = TestReader.localBook("Snow Book", "Only text.");
        BookChapter chapter = new BookChapter();
        chapter.setBookUrl(book.getBookUrl());
        chapter.setIndex(0);
        reader.ChapterContentProcessor.process(book, chapter, null, "Only text.");
        assertEquals("Only text.", ReadBookController.readContent(book, chapter));

        BookshelfManageActivity manage = Robolectric.setupActivity(BookshelfManageActivity.class);
        TestLooper.await(() -> manage.getBookAdapter().books.size() == 1);
        manage.setSelectAll(true);
        manage.showDeleteConfirm();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLooper.await(() -> ChapterCache.holder.data == null);
        assertNull(AppDb.get().getBookDao().getBookByUrl(book.getBookUrl()));
    }
}
