/*
 * Immutable value for one padding change: which content region, which side, the new value, and
 * whether the sides are linked.
 */
package ui;

public final class PaddingEdit {

    public final ContentRegion region;

    public final PaddingSide side;

    public final int value;

    public final boolean linkSides;

    public PaddingEdit(ContentRegion contentRegion, PaddingSide paddingSide, int i, boolean z) {
        // Only region is null-checked here; getClass() throws NullPointerException when region is
        // null.
        contentRegion.getClass();
        this.region = contentRegion;
        this.side = paddingSide;
        this.value = i;
        this.linkSides = z;
    }

    @Override
    public final boolean equals(Object other) {
        // Two edits are equal only when all four fields match; region is an enum constant, so ==
        // compares it directly.
        if (this != other) {
            return (other instanceof PaddingEdit) && this.region == ((PaddingEdit) other).region && this.side == ((PaddingEdit) other).side && this.value == ((PaddingEdit) other).value && this.linkSides == ((PaddingEdit) other).linkSides;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds region, side, value and then linkSides with multiplier 31, using the same fields
        // that equals compares.
        int hash = (this.side.hashCode() + (this.region.hashCode() * 31)) * 31;
        return Boolean.hashCode(this.linkSides) + (hash + this.value) * 31;
    }

    @Override
    public final String toString() {
        return "PaddingEdit(region=" + this.region + ", side=" + this.side + ", value=" + this.value + ", linkSides=" + this.linkSides + ")";
    }
}
