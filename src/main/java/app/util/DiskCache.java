package app.util;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A file cache in one directory, at most 50,000,000 bytes: directory holds the files, totalSize
 * the running byte total, fileCount the file count and store each file's last-use time.
 * DispatchRunnable kind 23 fills them from the directory at construction. R8 had merged this
 * class with emoji metadata and colour code, which waits in pending/ under the same name.
 */
public final class DiskCache {
    public Map store;
    public final File directory;
    public AtomicInteger fileCount;
    public AtomicLong totalSize;

    /**
     * This disk cache keeps a running byte total in totalSize, a file count in fileCount, and each
     * file's last-use time in store.
     */
    public DiskCache(File directory) {
        directory.getClass();
        this.directory = directory;
        this.totalSize = new AtomicLong();
        this.fileCount = new AtomicInteger();
        Map synchronizedMap = Collections.synchronizedMap(new HashMap());
        this.store = synchronizedMap;
        // The thread starts only after every field is assigned, so the runnable never sees them
        // unset.
        Thread thread = new Thread(new app.async.DispatchRunnable(this, 23));
        thread.start();
    }

    /**
     * Any exception, including a failure while evicting, is swallowed. In that case the file is
     * not recorded.
     */
    public void recordFile(File file) {
        AtomicInteger count = this.fileCount;
        AtomicLong total = this.totalSize;
        try {
            int i = count.get();
            while (i + 1 > Integer.MAX_VALUE) {
                total.addAndGet(-evictLeastRecent());
                i = count.addAndGet(-1);
            }
            count.addAndGet(1);
            long currentSize = file.length();
            long totalSize = total.get();
            // Evict the oldest files until the new one fits.
            while (totalSize + currentSize > 50000000L) {
                if (this.store.isEmpty()) {
                    break;
                }
                long oldestSize = evictLeastRecent();
                totalSize = total.addAndGet(-oldestSize);
            }
            total.addAndGet(currentSize);
            long time = System.currentTimeMillis();
            // The file's modification time and the map entry get the same timestamp.
            file.setLastModified(time);
            this.store.put(file, Long.valueOf(time));
        } catch (Exception e) {
        }
    }

    /**
     * Returns the deleted file's size so the caller can subtract it from the running total. An
     * empty map or any exception returns 0.
     */
    public long evictLeastRecent() {
        long entrySize = 0L;
        try {
            Map map = this.store;
            if (map.isEmpty()) {
                return 0L;
            }
            Set entries = map.entrySet();
            File oldestFile = null;
            Long oldestLong = null;
            // Iterating a Collections.synchronizedMap view requires holding the map's lock.
            // Without it, a concurrent put could make the iteration fail.
            synchronized (this.store) {
                Iterator allEntries = entries.iterator();
                while (allEntries.hasNext()) {
                    Map.Entry entry = (Map.Entry)allEntries.next();
                    File file = (File)entry.getKey();
                    Long long2 = (Long)entry.getValue();
                    // The first entry seeds the oldest value. A later entry replaces it only if
                    // its time is strictly smaller, so on a tie the earlier-iterated file is kept.
                    if (oldestFile != null) {
                        long entryValue = long2;
                        boolean isOlder = entryValue < oldestLong.longValue();
                        if (!isOlder) {
                            continue;
                        }
                    }
                    oldestLong = long2;
                    oldestFile = file;
                }
            }
            if (oldestFile != null) {
                // The size is read before the delete, because a deleted file reports length 0.
                entrySize = oldestFile.length();
                boolean deleted = oldestFile.delete();
                map.remove(oldestFile);
                if (!deleted) {
                    entrySize = 0L;
                }
            }
            return entrySize;
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * The file name is the key's String.hashCode in decimal. For example, "a" maps to file "97". A
     * null key throws at getClass.
     */
    public File fileFor(String key) {
        key.getClass();
        return new File(this.directory, "" + key.hashCode());
    }

    /**
     * Updates only the last-use time. The byte total and the file count stay unchanged.
     */
    public File touch(String key) {
        key.getClass();
        File file = fileFor(key);
        long time = System.currentTimeMillis();
        file.setLastModified(time);
        this.store.put(file, Long.valueOf(time));
        return file;
    }
}
