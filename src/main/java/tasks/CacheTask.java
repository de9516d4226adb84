package tasks;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Suspend blocks of the audio cache, by kind. 13 drops a broken entry of the audio cache: the
 * cached file (extra, its path) is deleted; it gives the url the chapter is fetched from again.
 * Another kind throws IllegalStateException.
 */
public final class CacheTask implements Function2<Object, Continuation<? super Object>, Object> {
    public final Object extra;
    public final Object url;
    public final Object key;
    public final int kind;

    public CacheTask(Object extra, Object url, Object key, Continuation<?> completion, int kind) {
        this.extra = extra;
        this.url = url;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Object> continuation) {
        if (kind != 13) {
            throw new IllegalStateException("CacheTask kind " + kind);
        }
        if (extra != null) {
            File file = new File((String) extra);
            if (file.exists() && !file.delete()) {
                throw new IllegalStateException("cannot delete the broken audio cache " + file);
            }
        }
        return url;
    }
}
