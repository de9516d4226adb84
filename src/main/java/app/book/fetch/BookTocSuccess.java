/*
 * Immutable success result that holds a book, its chapter list and the source it came from.
 * Equality and hashing cover all three fields.
 */
package app.book.fetch;

import kotlin.jvm.internal.Intrinsics;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;

import java.util.List;

import elements.FieldElement;

public final class BookTocSuccess implements BookTocResult {
  public final Book book;
  public final List<BookChapter> toc;
  public final BookSource source;

  public BookTocSuccess(Book book, List<BookChapter> list, BookSource bookSource) {
    // getClass() throws NullPointerException for a null list or source. The book gets no such
    // check, but equals and hashCode call its methods directly.
    list.getClass();
    bookSource.getClass();
    this.book = book;
    this.toc = list;
    this.source = bookSource;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof BookTocSuccess) {
      BookTocSuccess bookTocSuccess = (BookTocSuccess) obj;
      return this.book.equals(bookTocSuccess.book) && Intrinsics.areEqual(this.toc, bookTocSuccess.toc) && Intrinsics.areEqual(this.source, bookTocSuccess.source);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Built from the same three fields that equals compares, so two equal results give the same
    // hash.
    return this.source.hashCode() + FieldElement.mixHash(this.book.hashCode() * 31, this.toc, 31);
  }

  @Override
  public final String toString() {
    return "Success(book=" + this.book + ", toc=" + this.toc + ", source=" + this.source + ")";
  }
}
