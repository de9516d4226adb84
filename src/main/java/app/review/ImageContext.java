/*
 * Value holder pairing a book URL with its Book and BookSource, with value equality over all three
 * fields.
 */
package app.review;

import kotlin.jvm.internal.Intrinsics;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;

public final class ImageContext {
    public final String bookUrl;
    public final Book book;
    public final BookSource bookSource;

    public ImageContext(String bookUrl, Book book, BookSource bookSource) {
        this.bookUrl = bookUrl;
        this.book = book;
        this.bookSource = bookSource;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageContext)) {
            return false;
        }
        ImageContext imageContext = (ImageContext) o;
        // bookUrl and bookSource may be null and compare null-tolerantly; book is called directly,
        // so a null book makes equals throw NullPointerException.
        return Intrinsics.areEqual(bookUrl, imageContext.bookUrl) && book.equals(imageContext.book) && Intrinsics.areEqual(bookSource, imageContext.bookSource);
    }

    @Override
    public int hashCode() {
        // Combines the three hashes as (urlHash * 31 + bookHash) * 31 + sourceHash, with 0 for a
        // null URL or source and int overflow wrapping, matching the fields equals compares.
        int i = (bookUrl == null ? 0 : bookUrl.hashCode()) * 31;
        int hashCode = book.hashCode();
        int i2 = (hashCode + i) * 31;
        return i2 + (bookSource == null ? 0 : bookSource.hashCode());
    }

    @Override
    public String toString() {
        return "ImageContext(bookUrl=" + bookUrl + ", book=" + book + ", bookSource=" + bookSource + ")";
    }
}
