/*
 * Immutable value holding a book URL, chapter index, source key, rule hash, paragraph index and
 * paragraph text. Equality and hashing cover all six fields, so two instances built from the same
 * values behave as the same map key.
 */
package app.review;

public final class CursorContext {
    public final String bookUrl;
    public final int chapterIndex;
    public final String sourceKey;
    public final int ruleHash;
    public final int paragraphIndex;
    public final String paragraphData;

    public CursorContext(String bookUrl, int chapterIndex, String sourceKey, int ruleHash, int paragraphIndex, String paragraphData) {
        super();
        this.bookUrl = bookUrl;
        this.chapterIndex = chapterIndex;
        this.sourceKey = sourceKey;
        this.ruleHash = ruleHash;
        this.paragraphIndex = paragraphIndex;
        this.paragraphData = paragraphData;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CursorContext)) return false;
        CursorContext that = (CursorContext) other;
        // Identity check first, then Intrinsics.areEqual, which treats two nulls as equal and a
        // single null as unequal.
        if (!(bookUrl == that.bookUrl || kotlin.jvm.internal.Intrinsics.areEqual(bookUrl, that.bookUrl))) return false;
        if (chapterIndex != that.chapterIndex) return false;
        if (!(sourceKey == that.sourceKey || kotlin.jvm.internal.Intrinsics.areEqual(sourceKey, that.sourceKey))) return false;
        if (ruleHash != that.ruleHash) return false;
        if (paragraphIndex != that.paragraphIndex) return false;
        if (!(paragraphData == that.paragraphData || kotlin.jvm.internal.Intrinsics.areEqual(paragraphData, that.paragraphData))) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // bookUrl, sourceKey and paragraphData may be null in both equals and hashCode.
        int result = (bookUrl == null ? 0 : bookUrl.hashCode());
        // Each step multiplies by 31 and adds the next field's hash: with chapterIndex 1 and every
        // other field 0 or null, the result runs 1, 31, 961, 29791, 923521.
        result = result * 31 + Integer.hashCode(chapterIndex);
        result = result * 31 + (sourceKey == null ? 0 : sourceKey.hashCode());
        result = result * 31 + Integer.hashCode(ruleHash);
        result = result * 31 + Integer.hashCode(paragraphIndex);
        result = result * 31 + (paragraphData == null ? 0 : paragraphData.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and paragraphData is included in full however long
        // it is.
        return ("CursorContext(bookUrl=" + bookUrl + ", chapterIndex=" + chapterIndex + ", sourceKey=" + sourceKey + ", ruleHash=" + ruleHash + ", paragraphIndex=" + paragraphIndex + ", paragraphData=" + paragraphData + ")");
    }
}
