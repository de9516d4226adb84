package app.script;

import io.legado.app.data.entities.RssSource;

/**
 * Source helpers of the script layer (app half of a merged utility class).
 */
public final class AppUtils {
    /** Source type passed with "sourceType" extras: a book source. */
    public static final int TYPE_BOOK = 0;
    /** Source type passed with "sourceType" extras: an RSS source. */
    public static final int TYPE_RSS = 1;

    private AppUtils() {
    }

    /**
     * The type screens such as the web view are told a source has: RSS sources are 1, book
     * sources (and anything else) 0.
     */
    public static int sourceType(Object source) {
        return source instanceof RssSource ? TYPE_RSS : TYPE_BOOK;
    }

    /**
     * Drops what the scripts of sources of this type stored (their variables) under keys that
     * start with prefix, a source url: the source's own and those of its sub-pages.
     */
    public static void clearCacheByPrefix(Class<?> sourceType, String prefix) {
        android.content.SharedPreferences prefs = splitties.init.AppCtxKt.getAppCtx()
                .getSharedPreferences(sourcecache.SourceVariables.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
