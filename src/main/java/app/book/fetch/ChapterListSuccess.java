/*
 * Success result that wraps a list of BookChapter entries. Equality and hashing go by list
 * contents through the list's own equals and hashCode.
 */
package app.book.fetch;

import kotlin.jvm.internal.Intrinsics;
import io.legado.app.data.entities.BookChapter;

import java.util.List;

public final class ChapterListSuccess implements ChapterListResult {
  public final List<BookChapter> chapters;

  public ChapterListSuccess(List<BookChapter> list) {
    // getClass() throws NullPointerException at construction for a null list, so the list is never
    // null later.
    list.getClass();
    this.chapters = list;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ChapterListSuccess)) {
      return false;
    }
    return Intrinsics.areEqual(this.chapters, ((ChapterListSuccess) obj).chapters);
  }

  @Override
  public final int hashCode() {
    return this.chapters.hashCode();
  }

  @Override
  public final String toString() {
    return "Success(chapters=" + this.chapters + ")";
  }
}
