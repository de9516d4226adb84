package app.loader;

import static org.junit.Assert.assertEquals;

import app.lambda.ReadBookController;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterContentLoaderTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private static BookChapter chapter(Book book, int index, String title) {
        BookChapter chapter = new BookChapter();
        chapter.setUrl(book.getBookUrl() + "/" + index);
        chapter.setTitle(title);
        chapter.setBookUrl(book.getBookUrl());
        chapter.setIndex(index);
        AppDb.get().getChapterDao().insert(chapter);
        return chapter;
    }

    @Test
    public void theBookCacheKeepsTheChapterListUntilType19DropsItAndTheLoaderReadsTheCachedText() throws Exception {
        Book book = new Book();
        book.setBookUrl("https://site.example/book/9");
        book.setOrigin("https://site.example");
        BookChapter one = chapter(book, 0, "One");
        File file = ReadBookController.chapterFile(book, one);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "Text of one.".getBytes(StandardCharsets.UTF_8));
        ChapterContentLoader loader = new ChapterContentLoader(0);
        assertEquals("Text of one.", loader.getContent(book, one));

        assertEquals(1, loader.getChapterLoader(book).getChapters().size());
        chapter(book, 1, "Two");
        assertEquals(1, loader.getBookCache(book).getChapters().size());
        new ChapterContentLoader(19).removeFromCache("https://other.example/book");
        assertEquals(1, loader.getBookCache(book).getChapters().size());
        new ChapterContentLoader(19).removeFromCache(book.getBookUrl());
        assertEquals(2, loader.getBookCache(book).getChapters().size());
    }
}
