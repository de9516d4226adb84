package app.audio;

import android.content.Context;

import io.legado.app.service.AudioCacheService;

import java.io.File;

/** Where an audio book's chapters are cached: the cache service's file of each chapter. */
public final class CacheTarget {
    public final Context context;

    public CacheTarget(Context context) {
        this.context = context;
    }

    public File file(String bookUrl, int index) {
        return AudioCacheService.cacheFile(context, bookUrl, index);
    }
}
