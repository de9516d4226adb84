package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.lambda.ReadBookController;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import java.io.File;
import java.nio.file.Files;
import kotlin.jvm.internal.Ref;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    /** The default kind: a book's cached chapters, chapter list and latest chapter time go, so it is fetched afresh. */
    @Test
    public void aBookIsResetForAFreshFetch() throws Exception {
        Book book = new Book();
        book.setBookUrl("https://books.example/1");
        book.setLatestChapterTime(5);
        BookChapter chapter = new BookChapter();
        chapter.setBookUrl(book.getBookUrl());
        chapter.setUrl("c/1");
        AppDb.get().getChapterDao().insert(chapter);
        File cached = ReadBookController.chapterFile(book, chapter);
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "text".getBytes());
        Ref.ObjectRef<Book> bookRef = new Ref.ObjectRef<>();
        bookRef.element = book;
        Ref.ObjectRef<String> urlRef = new Ref.ObjectRef<>();
        urlRef.element = book.getBookUrl();
        new DispatchTask(bookRef, 99, urlRef).invoke();
        assertTrue(!cached.exists() && AppDb.get().getChapterDao().getChapterList(book.getBookUrl()).isEmpty());
        assertEquals(0, book.getLatestChapterTime());
    }

    /** Kind 5: a script runs for a source, which it can read. */
    @Test
    public void aScriptRunsForItsSource() {
        io.legado.app.data.entities.BookSource source = new io.legado.app.data.entities.BookSource();
        source.setBookSourceUrl("https://a.example");
        assertEquals("https://a.example!", String.valueOf(new DispatchTask(source, 5, "source.getKey() + '!'").invoke()));
    }
}
