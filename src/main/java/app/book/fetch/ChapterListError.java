/*
 * Error result for a chapter-list request that wraps one message. Its equality and hash follow
 * that message alone.
 */
package app.book.fetch;


public final class ChapterListError implements ChapterListResult {
  public final String message;

  /**
   * A null message would make equals and hashCode throw, since both dereference it.
   */
  public ChapterListError(String str) {
    this.message = str;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof ChapterListError) {
        return this.message.equals(((ChapterListError) obj).message);
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return this.message.hashCode();
  }

  @Override
  public final String toString() {
    return "Error(message=" + this.message + ")";
  }
}
