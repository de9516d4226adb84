/*
 * Holds one skin entry as a name and a flag marking the built-in default. Two items are equal only
 * when both fields match, and hashCode uses the same fields.
 */
package app.bottombar;

import kotlin.jvm.internal.Intrinsics;

public final class SkinItem {
    public final boolean isDefault;
    public final String name;

    public SkinItem(String name, boolean isDefault) {
        this.name = name;
        this.isDefault = isDefault;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkinItem)) {
            return false;
        }
        SkinItem that = (SkinItem) obj;
        return Intrinsics.areEqual(this.name, that.name) && this.isDefault == that.isDefault;
    }

    @Override
    public final int hashCode() {
        // name must be non-null here. For name "a" and isDefault true the result is 97 * 31 + 1231
        // = 4238, since Boolean.hashCode gives 1231 for true and 1237 for false.
        int result = this.name.hashCode();
        int scaled = result * 31;
        return scaled + Boolean.hashCode(this.isDefault);
    }

    @Override
    public final String toString() {
        return "SkinItem(name=" + this.name + ", isDefault=" + this.isDefault + ")";
    }
}
