/*
 * Immutable triple of a page URL, optional HTML and optional preload script, compared and hashed
 * on all three fields.
 */
package app.review;

public final class LegacyReviewBrowserPage {
    public final String url;
    public final String html;
    public final String preloadJs;

    public LegacyReviewBrowserPage(String url, String html, String preloadJs) {
        super();
        this.url = url;
        this.html = html;
        this.preloadJs = preloadJs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LegacyReviewBrowserPage)) return false;
        LegacyReviewBrowserPage that = (LegacyReviewBrowserPage) other;
        // url is compared with equals directly and so must be non-null; html and preloadJs go
        // through the null-safe check.
        if (!url.equals(that.url)) return false;
        if (!(html == that.html || kotlin.jvm.internal.Intrinsics.areEqual(html, that.html))) return false;
        if (!(preloadJs == that.preloadJs || kotlin.jvm.internal.Intrinsics.areEqual(preloadJs, that.preloadJs))) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The url hash seeds the result; a null html or preloadJs adds 0 before the next multiply
        // by 31.
        int result = url.hashCode();
        result = result * 31 + (html == null ? 0 : html.hashCode());
        result = result * 31 + (preloadJs == null ? 0 : preloadJs.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return ("LegacyReviewBrowserPage(url=" + url + ", html=" + html + ", preloadJs=" + preloadJs + ")");
    }
}
