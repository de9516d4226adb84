package app.book.task;

import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import java.util.List;

/**
 * The stored chapter list of one book, read once while the book is the one in holder
 * (ChapterContentLoader.getBookCache); close drops it.
 */
public final class BookCache implements AutoCloseable {
    public static final DispatchHolder holder = new DispatchHolder(null, 0);

    /** The book url. */
    public final String key;
    public Book book;
    private List<BookChapter> chapters;

    public BookCache(Book book) {
        this.book = book;
        this.key = book.getBookUrl();
    }

    /** The book's chapters as stored, in their order. */
    public synchronized List<BookChapter> getChapters() {
        if (chapters == null) {
            chapters = AppDb.get().getChapterDao().getChapterList(key);
        }
        return chapters;
    }

    @Override
    public synchronized void close() {
        chapters = null;
    }
}
