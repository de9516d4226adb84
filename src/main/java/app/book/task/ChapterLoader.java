package app.book.task;

import app.loader.ChapterContentLoader;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.Book;
import java.util.List;

/**
 * The chapter list of one book (ChapterContentLoader.getChapterLoader keeps one in instance, by
 * book url).
 */
public final class ChapterLoader {
    public static ChapterLoader instance;

    public final String bookUrl;
    public Book book;

    public ChapterLoader(Book book) {
        this.book = book;
        this.bookUrl = book.getBookUrl();
    }

    /** The book's stored chapters, through the book cache. */
    public List<BookChapter> getChapters() {
        return new ChapterContentLoader(0).getBookCache(book).getChapters();
    }
}
