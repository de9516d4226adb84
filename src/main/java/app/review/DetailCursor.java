/*
 * Value pairing an optional CursorContext with a page number and a URL; equals and hashCode cover
 * all three, and the context's own field-by-field equals decides the first comparison.
 */
package app.review;

public final class DetailCursor {
    public final CursorContext context;
    public final int page;
    public final String url;

    public DetailCursor(CursorContext context, int page, String url) {
        super();
        this.context = context;
        this.page = page;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DetailCursor)) return false;
        DetailCursor that = (DetailCursor) other;
        // A null context passes equals and hashCode.
        if (!(context == that.context || kotlin.jvm.internal.Intrinsics.areEqual(context, that.context))) return false;
        if (page != that.page) return false;
        // url is dereferenced directly, so equals and hashCode expect a non-null url.
        if (!url.equals(that.url)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The nested context hash goes in first, then page and url are folded in with factor 31.
        int result = (context == null ? 0 : context.hashCode());
        result = result * 31 + Integer.hashCode(page);
        result = result * 31 + url.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return ("DetailCursor(context=" + context + ", page=" + page + ", url=" + url + ")");
    }
}
