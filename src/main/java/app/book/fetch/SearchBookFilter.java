/*
 * Keep-or-drop predicate over SearchBook that returns a Boolean. Mode 1 keeps books whose chapter
 * word count lies within [minWords, maxWords]. Mode 2 multiplies the count by 100 and compares it
 * with ratio times each bound. Other modes keep every book.
 */
package app.book.fetch;

import io.legado.app.data.entities.SearchBook;

import kotlin.jvm.functions.Function1;

public final class SearchBookFilter implements Function1 {
  public final int mode;
  public final int minWords;
  public final int maxWords;
  public final Integer ratio;

  public SearchBookFilter(int i, int i2, int i3, Integer num) {
    this.mode = i;
    this.minWords = i2;
    this.maxWords = i3;
    this.ratio = num;
  }

  @Override
  public final Object invoke(Object obj) {
    SearchBook searchBook = (SearchBook) obj;
    searchBook.getClass();
    // Books without word count or response time data always pass.
    boolean z = true;
    if (searchBook.getChapterWordCount() >= 0 && searchBook.getRespondTime() >= 0) {
      switch (this.mode) {
        case 1:
          int chapterWordCount = searchBook.getChapterWordCount();
          z = this.minWords <= chapterWordCount && chapterWordCount <= this.maxWords;
          break;
        case 2:
          Integer num = this.ratio;
          if (num != null) {
            int intValue = num.intValue();
            // A null or non-positive ratio disables the mode-2 check, so the book passes.
            num = intValue > 0 ? Integer.valueOf(intValue) : null;
          }
          if (num != null) {
            long intValue2 = num.intValue();
            // Long arithmetic keeps the products from overflowing int. Example: count 2000, ratio
            // 50 and bounds 1000..5000 give 200000 against 50000..250000, so the book is kept.
            long chapterWordCount2 = searchBook.getChapterWordCount() * 100L;
            z = chapterWordCount2 >= this.minWords * intValue2 && chapterWordCount2 <= intValue2 * this.maxWords;
          }
          break;
      }
    }
    return Boolean.valueOf(z);
  }
}
