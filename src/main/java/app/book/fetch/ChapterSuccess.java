/*
 * Success result of a chapter request. It carries an int index, a BookChapter that may be null, an
 * int target position and a Long session id that may be null. Equality and hashing cover all four
 * fields, with null handled for the two object fields.
 */
package app.book.fetch;

import kotlin.jvm.internal.Intrinsics;
import io.legado.app.data.entities.BookChapter;

import helpers.ObjectHelpers;

public final class ChapterSuccess implements ChapterResult {
  public final int cachedChapterIndex;
  public final BookChapter nextChapter;
  public final int targetPosition;
  public final Long automationSessionId;

  /**
   * nextChapter and automationSessionId may be null: equals compares them with
   * Intrinsics.areEqual, and hashCode counts a null as 0.
   */
  public ChapterSuccess(int i, BookChapter bookChapter, int i2, Long l) {
    this.cachedChapterIndex = i;
    this.nextChapter = bookChapter;
    this.targetPosition = i2;
    this.automationSessionId = l;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ChapterSuccess)) {
      return false;
    }
    ChapterSuccess chapterSuccess = (ChapterSuccess) obj;
    // The int fields are compared by value before the object fields are compared with areEqual.
    if (this.cachedChapterIndex != chapterSuccess.cachedChapterIndex) {
      return false;
    }
    if (!Intrinsics.areEqual(this.nextChapter, chapterSuccess.nextChapter) || this.targetPosition != chapterSuccess.targetPosition) {
      return false;
    }
    return Intrinsics.areEqual(this.automationSessionId, chapterSuccess.automationSessionId);
  }

  @Override
  public final int hashCode() {
    // The hash folds the fields in declaration order with multiplier 31 and covers the same four
    // fields that equals checks.
    int hashCode = Integer.hashCode(this.cachedChapterIndex) * 31;
    BookChapter bookChapter = this.nextChapter;
    int c2 = ObjectHelpers.mixHash(this.targetPosition, (hashCode + (bookChapter == null ? 0 : bookChapter.hashCode())) * 31, 31);
    Long l = this.automationSessionId;
    return c2 + (l != null ? l.hashCode() : 0);
  }

  @Override
  public final String toString() {
    return "Success(cachedChapterIndex=" + this.cachedChapterIndex + ", nextChapter=" + this.nextChapter + ", targetPosition=" + this.targetPosition + ", automationSessionId=" + this.automationSessionId + ")";
  }
}
