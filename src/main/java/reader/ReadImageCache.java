package reader;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;

/** The reader's decoded images, by the absolute path of the file each was read from. */
public final class ReadImageCache {
    public static final ConcurrentHashMap<String, Bitmap> cache = new ConcurrentHashMap<>();

    private ReadImageCache() {
    }
}
