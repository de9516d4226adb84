/*
 * Orders SearchBook results so that complete books come first, where a complete book has a
 * non-negative chapter word count and response time. Mode 0 then sorts complete books by ascending
 * response time and falls back to the wrapped comparator on ties and among incomplete books. Any
 * other mode sends every pair from the same group straight to the fallback.
 */
package app.book.fetch;

import io.legado.app.data.entities.SearchBook;

import java.util.Comparator;

public final class SearchBookComparator implements Comparator {
  public final int mode;
  public final Comparator fallback;

  public SearchBookComparator(Comparator comparator, int i) {
    this.mode = i;
    this.fallback = comparator;
  }

  @Override
  public final int compare(Object obj, Object obj2) {
    switch (this.mode) {
      case 0:
        SearchBook searchBook = (SearchBook) obj;
        searchBook.getClass();
        // A negative value in either field makes the book incomplete.
        boolean z = searchBook.getChapterWordCount() >= 0 && searchBook.getRespondTime() >= 0;
        SearchBook searchBook2 = (SearchBook) obj2;
        searchBook2.getClass();
        boolean z2 = searchBook2.getChapterWordCount() >= 0 && searchBook2.getRespondTime() >= 0;
        // Books with complete data come first.
        if (z != z2) {
          return z ? -1 : 1;
        }
        // Two incomplete books have no usable response time, so the fallback alone decides their
        // order.
        if (!z) {
          return this.fallback.compare(searchBook, searchBook2);
        }
        // Example: response times 120 and 300 give -1, so the 120 book sorts first. Equal times
        // give 0, which passes the pair to the fallback.
        Integer valueOf = Integer.valueOf(Integer.compare(searchBook.getRespondTime(), searchBook2.getRespondTime()));
        Integer num = valueOf.intValue() != 0 ? valueOf : null;
        return num != null ? num.intValue() : this.fallback.compare(searchBook, searchBook2);
      default:
        SearchBook searchBook3 = (SearchBook) obj;
        searchBook3.getClass();
        boolean z3 = searchBook3.getChapterWordCount() >= 0 && searchBook3.getRespondTime() >= 0;
        SearchBook searchBook4 = (SearchBook) obj2;
        searchBook4.getClass();
        boolean z4 = searchBook4.getChapterWordCount() >= 0 && searchBook4.getRespondTime() >= 0;
        if (z3 == z4) {
          return this.fallback.compare(searchBook3, searchBook4);
        }
        return z3 ? -1 : 1;
    }
  }
}
