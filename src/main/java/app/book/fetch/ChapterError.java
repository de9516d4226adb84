/*
 * Error result for a chapter request that holds only a message. Two errors are equal exactly when
 * their messages are equal.
 */
package app.book.fetch;


public final class ChapterError implements ChapterResult {
  public final String message;

  /**
   * The message is expected to be non-null, because equals and hashCode call its methods.
   */
  public ChapterError(String str) {
    this.message = str;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof ChapterError) {
        return this.message.equals(((ChapterError) obj).message);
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
