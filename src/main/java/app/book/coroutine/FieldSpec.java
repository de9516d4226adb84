/*
 * Pairs a boolean array with a startsWithStar flag and gives the pair value semantics: equals,
 * hashCode and toString all read the array's contents rather than its identity.
 */
package app.book.coroutine;

import java.util.Arrays;

/**
 * 字段规格 — 定义允许的字段集合
 */
public final class FieldSpec {

    /**
     * Kept by reference without copying, so later writes to the caller's array change equality and
     * the hash.
     */
    public final boolean[] allowed;
    public final boolean startsWithStar;

    public FieldSpec(boolean[] allowed, boolean startsWithStar) {
        this.allowed = allowed;
        this.startsWithStar = startsWithStar;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FieldSpec) {
                FieldSpec that = (FieldSpec) other;
                // Arrays.equals compares element by element, so specs built from two distinct
                // arrays holding the same values are equal.
                if (Arrays.equals(this.allowed, that.allowed)
                        && this.startsWithStar == that.startsWithStar) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "Field(allowed=" + Arrays.toString(this.allowed)
                + ", startsWithStar=" + this.startsWithStar + ")";
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: the array-content hash is combined with the flag's hash using
        // the usual multiplier 31.
        int result = Arrays.hashCode(this.allowed);
        result = result * 31 + Boolean.hashCode(this.startsWithStar);
        return result;
    }
}
