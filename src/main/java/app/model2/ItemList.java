/*
 * An immutable snapshot of an item list that carries a version number.
 */
package app.model2;

import java.util.ArrayList;

public final class ItemList {
    public final ArrayList items;
    public final int version;

    public ItemList(int version, ArrayList arrayList) {
        // Copies the list, so later changes to the caller's list do not reach this snapshot.
        this.items = new ArrayList(arrayList);
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ItemList)) {
            return false;
        }
        // The version is ignored, so two snapshots with equal items but different versions compare
        // equal.
        return this.items.equals(((ItemList) obj).items);
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.items + " }";
    }
}
