package app.ui.click;

import app.book.coroutine.DocInfos;

/**
 * A row of the local import list: a sub-folder or a book file; isLocked marks a file already on
 * the bookshelf (a tap opens it instead of ticking it).
 */
public final class ImportBook {
    public final DocInfos book;
    public final boolean isLocked;

    public ImportBook(DocInfos book, boolean isLocked) {
        this.book = book;
        this.isLocked = isLocked;
    }
}
