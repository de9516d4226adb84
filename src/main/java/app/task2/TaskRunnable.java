package app.task2;

import helper.OnProgressListener;

import app.progress.ProgressResponseBody;
import app.progress.ProgressSource;
import app.progress.SubtitleParserFactory;
import app.progress.UrlCache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs one deferred action picked by kind, applying it to target with payload; each kind expects
 * its own types for target and payload, and a mismatch fails with a ClassCastException inside
 * run(). Only the app's kinds whose classes are built are here (10, a download's progress); the
 * GL-surface, MaterialButton and media3 analytics kinds R8 merged into this class, and the app
 * kinds that wait on unbuilt classes (bookshelf add, chapter save, highlight link, review audio
 * refresh, source login form) are in pending/app/task2/TaskRunnable.java.
 * A kind not handled here throws IllegalStateException.
 */
public final class TaskRunnable implements Runnable {
    public TaskRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        Object obj2 = this.payload;
        switch (kind) {
            case 10: {
                ProgressResponseBody progressResponseBody = (ProgressResponseBody)obj;
                ProgressSource progress = (ProgressSource)obj2;
                SubtitleParserFactory listener = progressResponseBody.listener;
                String url = progressResponseBody.url;
                long bytesRead = progress.bytesRead;
                long contentLength = progressResponseBody.originalBody.contentLength();
                listener.getClass();
                url.getClass();
                ConcurrentHashMap cache = UrlCache.cache;
                // Lookup is skipped for an empty URL or an empty cache, so no listener is called
                // then.
                OnProgressListener progressListener = url.length() == 0 || UrlCache.cache.isEmpty() ? null : (OnProgressListener)UrlCache.cache.get(url);
                if (progressListener != null) {
                    // For example 512 of 2048 bytes gives 25. A content length of 0 divides to
                    // infinity, which casts to Integer.MAX_VALUE and counts as completed.
                    int progress2 = (int)((float)bytesRead * 1.0f / (float)contentLength * 100.0f);
                    boolean isCompleted = progress2 >= 100;
                    // a percentage of -100 or less is reported as finished with 0
                    if (progress2 <= -100) {
                        progress2 = 0;
                        isCompleted = true;
                    }
                    progressListener.onProgress(isCompleted, progress2, bytesRead, contentLength);
                    // The listener is dropped once completed, so later progress for this URL
                    // reaches no one.
                    if (isCompleted) {
                        UrlCache.removeCachedUrl(url);
                    }
                }
                return;
            }
            default:
                throw new IllegalStateException("TaskRunnable kind " + kind);
        }
    }
}
