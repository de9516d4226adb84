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
}
