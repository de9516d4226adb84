/*
 * Immutable pair of a request code and a picked Uri, as returned by ImagePickerContract, with
 * value equality over both fields, either of which may be null.
 */
package app.book.coroutine;

import kotlin.jvm.internal.Intrinsics;
import android.net.Uri;

/**
 * 选择结果
 */
public final class PickResult {

    public final Integer requestCode;
    /**
     * Null when the pick produced no Uri, for example on cancel.
     */
    public final Uri uri;

    public PickResult(Integer requestCode, Uri uri) {
        this.requestCode = requestCode;
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PickResult)) {
            return false;
        }
        PickResult that = (PickResult) other;
        // Intrinsics.areEqual treats two nulls as equal, so two empty results with the same code
        // are equal.
        return Intrinsics.areEqual(this.requestCode, that.requestCode)
                && Intrinsics.areEqual(this.uri, that.uri);
    }

    @Override
    public final int hashCode() {
        // A null field hashes to 0, matching the null handling in equals.
        int result = (this.requestCode == null ? 0 : this.requestCode.hashCode());
        result = result * 31 + (this.uri != null ? this.uri.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "Result(requestCode=" + this.requestCode + ", uri=" + this.uri + ")";
    }
}
