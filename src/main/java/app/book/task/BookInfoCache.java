package app.book.task;

import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;

/**
 * The book source one book's info comes from (its origin), read once while the book is the one in
 * holder (ChapterContentLoader.getBookInfoCache); close drops it.
 */
public final class BookInfoCache implements AutoCloseable {
    public static final DispatchHolder holder = new DispatchHolder(null, 0);

    /** The book url. */
    public final String key;
    public Book book;
    private BookSource source;
    private boolean read;

    public BookInfoCache(Book book) {
        this.book = book;
        this.key = book.getBookUrl();
    }

    /** The stored source of the book's origin; null for a local book or a source not stored. */
    public synchronized BookSource getSource() {
        if (!read) {
            source = AppDb.get().getBookSourceDao().getBookSource(book.getOrigin());
            read = true;
        }
        return source;
    }

    @Override
    public synchronized void close() {
        source = null;
        read = false;
    }
}
