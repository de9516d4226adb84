/*
 * Immutable bundle of the three book source views a check works on. The check coroutine reads new
 * group, comment and respond time from source, the expected old values from original, and the last
 * update time from selected. Equality and hashing cover all three fields.
 */
package app.audio2;

import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.BookSourcePart;

import java.util.Objects;

/**
 * 校验对象：来自某个 BookSourcePart + 原始 BookSource
 */
public final class CheckTarget {

    public final BookSourcePart selected;
    public final BookSource original;
    public final BookSource source;

    public CheckTarget(BookSourcePart selected, BookSource original, BookSource source) {
        this.selected = selected;
        this.original = original;
        this.source = source;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CheckTarget)) {
            return false;
        }
        CheckTarget that = (CheckTarget) other;
        // selected and source are compared with equals, so both must be non-null. original goes
        // through Objects.equals, so two null originals are treated as equal.
        return selected.equals(that.selected)
                && Objects.equals(original, that.original)
                && source.equals(that.source);
    }

    @Override
    public int hashCode() {
        int result = this.selected.hashCode();
        // Combines the three hashes with 31 as the multiplier. For example, hashes 1, 2 and 3 give
        // (31+2)*31+3 = 1026.
        result = result * 31 + this.original.hashCode();
        return result * 31 + this.source.hashCode();
    }

    @Override
    public String toString() {
        return "CheckTarget(selected=" + this.selected
                + ", original=" + this.original
                + ", source=" + this.source + ")";
    }
}
