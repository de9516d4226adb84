/*
 * Pairs a `CueEntry` with an integer index and exposes a shared comparator built with argument 1.
 */
package media.subtitle.webvtt;

import compare.EntryComparator;

public final class IndexedKey {
    public static final EntryComparator DEFAULT_KEY = new EntryComparator(1);
    public final CueEntry key;
    public final int index;

    public IndexedKey(CueEntry key, int index) {
        this.key = key;
        this.index = index;
    }
}
