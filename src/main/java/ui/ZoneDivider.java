/*
 * An immutable divider marker identified by an int zone; two dividers are equal exactly when their
 * zones match.
 */
package ui;

public final class ZoneDivider implements MenuItemKey {
    public final int zone;

    public ZoneDivider(int zone) {
        this.zone = zone;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ZoneDivider)) {
                return false;
            }
            ZoneDivider zoneDivider = (ZoneDivider) obj;
            if (this.zone != zoneDivider.zone) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int unchanged, so zone 2 hashes to 2, and equal zones
        // always give equal hashes.
        return Integer.hashCode(zone);
    }

    @Override
    public final String toString() {
        return "Divider(zone=" + zone + ")";
    }
}
