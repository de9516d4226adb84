/*
 * Immutable value naming a book by URL together with a start and an end index. Equality and
 * hashing cover all three fields, so two tasks for the same book and range are equal and hash
 * alike.
 */
package app.audio2;

/**
 * 缓存任务元数据
 */
public final class CacheTask {

    public final String bookUrl;
    public final int startIndex;
    public final int endIndex;

    public CacheTask(String bookUrl, int startIndex, int endIndex) {
        this.bookUrl = bookUrl;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheTask)) {
            return false;
        }
        CacheTask that = (CacheTask) other;
        // bookUrl must be non-null here and in hashCode, because both call methods on it directly.
        return this.bookUrl.equals(that.bookUrl)
                && this.startIndex == that.startIndex
                && this.endIndex == that.endIndex;
    }

    @Override
    public int hashCode() {
        int result = this.bookUrl.hashCode();
        // Uses the usual 31 multiplier, so hash = (urlHash*31 + start)*31 + end. For example, url
        // hash 1, start 2 and end 3 give (31+2)*31+3 = 1026.
        result = result * 31 + Integer.hashCode(this.startIndex);
        return result * 31 + Integer.hashCode(this.endIndex);
    }

    @Override
    public String toString() {
        return "CacheTask(bookUrl=" + this.bookUrl
                + ", startIndex=" + this.startIndex
                + ", endIndex=" + this.endIndex + ")";
    }
}
