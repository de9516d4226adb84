package app.cache;

import java.io.File;

/**
 * Per-key record holding valueCount lengths plus one clean file and one dirty file per value, all
 * in the cache directory.
 */
public final class CacheEntry {
    public final long[] lengths;
    public final File[] cleanFiles;
    public final File[] dirtyFiles;
    public boolean readable;

    public final DiskLruCache cache;
    public final String key;
    public CacheEditor currentEditor;

    public CacheEntry(DiskLruCache diskLruCache, String str) {
        this.cache = diskLruCache;
        this.key = str;
        int i = diskLruCache.valueCount;
        File file = diskLruCache.directory;
        this.lengths = new long[i];
        this.cleanFiles = new File[i];
        this.dirtyFiles = new File[i];
        // Names are built from the "key." prefix. Key "a" with valueCount 2 gives a.0, a.0.tmp,
        // a.1 and a.1.tmp, and setLength cuts back to "a." each round.
        StringBuilder sb = new StringBuilder(str);
        sb.append('.');
        int length = sb.length();
        for (int i2 = 0; i2 < i; i2++) {
            sb.append(i2);
            this.cleanFiles[i2] = new File(file, sb.toString());
            sb.append(".tmp");
            this.dirtyFiles[i2] = new File(file, sb.toString());
            sb.setLength(length);
        }
    }

    /**
     * One space goes before every length, so {3, 10} gives " 3 10" and no values give "".
     */
    public final String getLengthsString() {
        StringBuilder sb = new StringBuilder();
        for (long j : this.lengths) {
            sb.append(' ');
            sb.append(j);
        }
        return sb.toString();
    }
}
