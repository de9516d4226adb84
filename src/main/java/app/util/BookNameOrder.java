package app.util;

import java.text.Collator;
import java.util.Locale;

/**
 * The order of book names when the shelf sorts by name (SortComparator kind 10): names compare as
 * words of the device's language do (its collation), not by char code, so "apple" comes before
 * "Banana" and accented or Chinese names fall where a reader of that language expects them.
 */
public final class BookNameOrder {
    // One collator for the locale last asked for; Collator itself is not thread-safe.
    private static Collator collator;
    private static Locale collatorLocale;

    private BookNameOrder() {
    }

    /** Negative when first sorts before second, 0 when they tie, positive after. */
    public static synchronized int compare(String first, String second) {
        Locale locale = Locale.getDefault();
        if (collator == null || !locale.equals(collatorLocale)) {
            collator = Collator.getInstance(locale);
            collatorLocale = locale;
        }
        return collator.compare(first, second);
    }
}
