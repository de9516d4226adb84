/*
 * Value holder for an HTML string and the origin of the frame it is shown in, with value equality
 * over both.
 */
package app.review;

import kotlin.jvm.internal.Intrinsics;

import session.SessionConfigOp;

public final class LegacyReviewWebPage {

    public final String html;
    public final String frameOrigin;

    public LegacyReviewWebPage(String html, String frameOrigin) {
        this.html = html;
        this.frameOrigin = frameOrigin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LegacyReviewWebPage)) {
            return false;
        }
        LegacyReviewWebPage record = (LegacyReviewWebPage) o;
        // html must be non-null, since equals and hashCode call it directly; frameOrigin may be
        // null and then counts as 0 in the hash.
        return html.equals(record.html) && Intrinsics.areEqual(frameOrigin, record.frameOrigin);
    }

    @Override
    public int hashCode() {
        // Example: html hash 10 and a null frameOrigin give 10 * 31 + 0 = 310.
        int i = html.hashCode() * 31;
        String str = frameOrigin;
        return i + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        return SessionConfigOp.concat("LegacyReviewWebPage(html=", html, ", frameOrigin=", frameOrigin, ")");
    }
}
