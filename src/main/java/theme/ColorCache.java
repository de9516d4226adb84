package theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.SparseIntArray;

import java.lang.ref.WeakReference;

/**
 * Theme colours resolved once per theme. A context with another theme empties the cache;
 * generation counts the themes seen, so a holder of an older colour can tell it is stale.
 */
public final class ColorCache {
    public static int generation;

    private static WeakReference<Resources.Theme> theme = new WeakReference<>(null);
    private static final SparseIntArray colors = new SparseIntArray();

    private ColorCache() {
    }

    /** The colour of theme attribute attr in the context's theme, or fallback when unset. */
    public static synchronized int get(Context context, int attr, int fallback) {
        Resources.Theme current = context.getTheme();
        if (theme.get() != current) {
            theme = new WeakReference<>(current);
            colors.clear();
            generation++;
        }
        int index = colors.indexOfKey(attr);
        if (index >= 0) {
            return colors.valueAt(index);
        }
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        int color;
        try {
            color = a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
        colors.put(attr, color);
        return color;
    }
}
