/*
 * Immutable value holding a string key, a title resource id and a primary flag, with equality over
 * all three fields; withPrimary copies an entry and changes only the flag.
 */
package ui;

import format.BindingDelegate;
import helpers.ObjectHelpers;
import support.DataClassSupport;

public final class Entry {
    public final String key;
    public final boolean primary;
    public final int titleRes;

    public Entry(String str, int i, boolean z) {
        this.key = str;
        this.titleRes = i;
        this.primary = z;
    }

    /**
     * Returns a new instance because every field is final; key and titleRes are taken from the
     * given entry unchanged.
     */
    public static Entry withPrimary(Entry entry, boolean z) {
        String str = entry.key;
        int i = entry.titleRes;
        return new Entry(str, i, z);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Entry)) {
            return false;
        }
        Entry entry = (Entry) obj;
        return this.key.equals(entry.key) && this.titleRes == entry.titleRes && this.primary == entry.primary;
    }

    public final int hashCode() {
        // Adds primary's hash to a mix of titleRes with the key's hash, which is scaled by 31
        // before ObjectHelpers.mixHash combines them.
        return Boolean.hashCode(this.primary) + ObjectHelpers.mixHash(this.titleRes, this.key.hashCode() * 31, 31);
    }

    public final String toString() {
        StringBuilder sbO = DataClassSupport.startToString("Entry(key=", this.key, ", titleRes=", ", primary=", this.titleRes);
        return BindingDelegate.finish(")", this.primary, sbO);
    }
}
