package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Colours of the current theme.
 */
public final class ThemeTools {
    private ThemeTools() {
    }

    /** The theme's window background colour (android:colorBackground); white when it has none. */
    public static int themeColor(Fragment fragment) {
        Context context = fragment.requireContext();
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true)) {
            return Color.WHITE;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : Color.WHITE;
    }
}
