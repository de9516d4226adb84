/*
 * One Function1 whose job depends on mode. Modes 0 and 1 put the stored book's origin into an
 * Intent as the sourceUrl extra. Any other mode tests whether a given SearchBook differs from the
 * stored book by bookUrl.
 */
package app.book.fetch;

import android.content.Intent;

import io.legado.app.data.entities.SearchBook;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class IntentSourceAction implements Function1 {
  public final int mode;
  public final SearchBook book;

  public IntentSourceAction(SearchBook searchBook, int i) {
    this.mode = i;
    this.book = searchBook;
  }

  @Override
  public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Intent intent = (Intent) obj;
                // A null intent throws NullPointerException here, before the extra is written.
                intent.getClass();
                intent.putExtra("sourceUrl", this.book.getOrigin());
                return Unit.INSTANCE;
            case 1:
                Intent intent2 = (Intent) obj;
                intent2.getClass();
                intent2.putExtra("sourceUrl", this.book.getOrigin());
                return Unit.INSTANCE;
            default:
                SearchBook searchBook = (SearchBook) obj;
                searchBook.getClass();
                SearchBook searchBook2 = this.book;
                // With a null stored book every book passes. Otherwise a book with an equal
                // bookUrl, including two null URLs, gives false.
                return Boolean.valueOf(searchBook2 == null || !Intrinsics.areEqual(searchBook.getBookUrl(), searchBook2.getBookUrl()));
        }
  }
}
