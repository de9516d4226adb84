package app.review;

import io.legado.app.data.entities.Book;

import types.TypeCapture;

/**
 * Subclassing with a concrete argument keeps Book in the generic superclass, where reflection can
 * read it.
 */
public final class BookListTypeToken extends TypeCapture<Book> {
}
