package loader;

import app.book.coroutine.BookList;

/**
 * A row of the font list: the font file (its string form is the path a selection hands on).
 */
public final class BookEntry {
    public final BookList book;

    public BookEntry(BookList book) {
        this.book = book;
    }
}
