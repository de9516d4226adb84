/*
 * Immutable record of a review session: the book URL, chapter index and source key it belongs to,
 * a nonce, the LegacyReviewBrowserPage it shows, a frame origin and an expiry held as a long.
 * Equality and hashing cover every field and go into the page's own equals and hashCode.
 */
package app.review;

public final class LegacyReviewSession {
    public final String bookUrl;
    public final int chapterIndex;
    public final String sourceKey;
    public final String nonce;
    public final LegacyReviewBrowserPage page;
    public final String frameOrigin;
    /**
     * No unit is fixed for expiresAt here; it is compared with != and hashed with Long.hashCode.
     */
    public final long expiresAt;

    public LegacyReviewSession(String bookUrl, int chapterIndex, String sourceKey, String nonce, LegacyReviewBrowserPage page, String frameOrigin, long expiresAt) {
        super();
        this.bookUrl = bookUrl;
        this.chapterIndex = chapterIndex;
        this.sourceKey = sourceKey;
        this.nonce = nonce;
        this.page = page;
        this.frameOrigin = frameOrigin;
        this.expiresAt = expiresAt;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LegacyReviewSession)) return false;
        LegacyReviewSession that = (LegacyReviewSession) other;
        if (!(bookUrl == that.bookUrl || kotlin.jvm.internal.Intrinsics.areEqual(bookUrl, that.bookUrl))) return false;
        if (chapterIndex != that.chapterIndex) return false;
        if (!(sourceKey == that.sourceKey || kotlin.jvm.internal.Intrinsics.areEqual(sourceKey, that.sourceKey))) return false;
        // nonce and page are dereferenced directly, so both must be non-null for equals and
        // hashCode; the other reference fields use the null-safe check.
        if (!nonce.equals(that.nonce)) return false;
        if (!page.equals(that.page)) return false;
        if (!(frameOrigin == that.frameOrigin || kotlin.jvm.internal.Intrinsics.areEqual(frameOrigin, that.frameOrigin))) return false;
        if (expiresAt != that.expiresAt) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // bookUrl and sourceKey may be null in both equals and hashCode.
        int result = (bookUrl == null ? 0 : bookUrl.hashCode());
        result = result * 31 + Integer.hashCode(chapterIndex);
        result = result * 31 + (sourceKey == null ? 0 : sourceKey.hashCode());
        result = result * 31 + nonce.hashCode();
        result = result * 31 + page.hashCode();
        result = result * 31 + (frameOrigin == null ? 0 : frameOrigin.hashCode());
        // Long.hashCode XORs the high 32 bits into the low 32, so 1L<<32 and 1L both hash to 1.
        result = result * 31 + Long.hashCode(expiresAt);
        return result;
    }

    @Override
    public String toString() {
        return ("LegacyReviewSession(bookUrl=" + bookUrl + ", chapterIndex=" + chapterIndex + ", sourceKey=" + sourceKey + ", nonce=" + nonce + ", page=" + page + ", frameOrigin=" + frameOrigin + ", expiresAt=" + expiresAt + ")");
    }
}
