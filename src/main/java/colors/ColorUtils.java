package colors;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/** Colours of the current theme. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The theme attribute of the main text colour. */
    public static int themeColorAttr(Context context) {
        return android.R.attr.textColorPrimary;
    }

    /** The colour the theme gives attr; black when the theme has none. */
    public static int resolveThemeColor(Context context, int attr) {
        TypedArray values = context.obtainStyledAttributes(new int[]{attr});
        try {
            return values.getColor(0, Color.BLACK);
        } finally {
            values.recycle();
        }
    }
}
