package ui.explore.listener;

import android.util.LruCache;

import io.legado.app.utils.InfoMap;

/**
 * The info maps of the sources whose explore controls were used lately, by source url, so the
 * controls of one source share one map (DeferredMessage's info map variant fills it).
 */
public final class InfoMapStore {
    public static final LruCache<String, InfoMap> cache = new LruCache<>(16);

    private InfoMapStore() {
    }
}
