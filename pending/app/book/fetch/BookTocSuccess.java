package app.book.fetch;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;

import java.util.List;

import app.hash.HashCombiner;

/**
 * Successful table-of-contents result holding the book, its chapter list and the source it came
 * from.
 */
public final class BookTocSuccess implements BookTocResult {
  public final Book book;
  public final List<BookChapter> toc;
  public final BookSource source;

  /**
   * getClass() on list and source throws NullPointerException at once if either is null.
   */
  public BookTocSuccess(Book book, List<BookChapter> list, BookSource bookSource) {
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
      return this.book.equals(bookTocSuccess.book) && bq.l_2.a(this.toc, bookTocSuccess.toc) && bq.l_2.a(this.source, bookTocSuccess.source);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return this.source.hashCode() + HashCombiner.mix(this.book.hashCode() * 31, this.toc, 31);
  }

  @Override
  public final String toString() {
    return "Success(book=" + this.book + ", toc=" + this.toc + ", source=" + this.source + ")";
  }
}
