package app.booksource.edit;

import io.legado.app.data.entities.BookSource;

/**
 * Fixes zc.b_2 to BookSource and adds no members of its own.
 */
public final class BookSourceAdapter extends zc.b_2<BookSource> {
}
