/*
 * Value holder tying a book, one of its chapters and its source together, with value equality over
 * all three.
 */
package app.review;

import kotlin.jvm.internal.Intrinsics;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;

public final class ReviewContext {
    public final Book book;
    public final BookChapter chapter;
    public final BookSource source;

    public ReviewContext(Book book, BookChapter chapter, BookSource source) {
        this.book = book;
        this.chapter = chapter;
        this.source = source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReviewContext)) {
            return false;
        }
        ReviewContext reviewContext = (ReviewContext) o;
        // book and chapter are called directly and must be non-null; source may be null and is
        // compared null-tolerantly.
        return book.equals(reviewContext.book) && chapter.equals(reviewContext.chapter) && Intrinsics.areEqual(source, reviewContext.source);
    }

    @Override
    public int hashCode() {
        // Example: book hash 1, chapter hash 2 and a null source give (1 * 31 + 2) * 31 + 0 =
        // 1023.
        int i = book.hashCode() * 31;
        int hashCode = chapter.hashCode();
        int i2 = (hashCode + i) * 31;
        return i2 + (source == null ? 0 : source.hashCode());
    }

    @Override
    public String toString() {
        return "ReviewContext(book=" + book + ", chapter=" + chapter + ", source=" + source + ")";
    }
}
