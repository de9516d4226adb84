package app.task2;

import io.legado.app.data.entities.Book;

/**
 * Book helpers: the type bit flags.
 */
public final class BookUtils {
    private BookUtils() {
    }

    public static void removeType(Book book, int flag) {
        book.setType(book.getType() & ~flag);
    }
}
