/*
 * An immutable pair of a menu key string and a string resource id; equality and hashing use both
 * fields, and toString prints them.
 */
package ui;

public final class KeyTitleEntry implements MenuItemKey {
    public final String key;
    public final int titleRes;

    public KeyTitleEntry(String key, int titleRes) {
        this.key = key;
        this.titleRes = titleRes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof KeyTitleEntry)) {
                return false;
            }
            KeyTitleEntry keyTitleEntry = (KeyTitleEntry) obj;
            // The key must be non-null here and in hashCode, or they throw NullPointerException.
            if (!this.key.equals(keyTitleEntry.key) || this.titleRes != keyTitleEntry.titleRes) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: key "a" (hash 97) with titleRes 5 gives 97 * 31 + 5 = 3012.
        return Integer.hashCode(this.titleRes) + (this.key.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Entry(key=" + this.key + ", titleRes=" + this.titleRes + ")";
    }
}
