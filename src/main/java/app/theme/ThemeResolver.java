package app.theme;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.shp.novelassistant.R;

import theme.ColorCache;

/**
 * The current theme's primary, accent and background colours (colorPrimary, colorAccent,
 * android:colorBackground), read through ColorCache.
 */
public final class ThemeResolver {
    /** Same fallback as the theme views' ThemeTint. */
    private static final int FALLBACK_ACCENT = 0xFF009688;

    private ThemeResolver() {
    }

    public static int primaryColor(Context context) {
        return ColorCache.get(context, androidx.appcompat.R.attr.colorPrimary,
                ContextCompat.getColor(context, R.color.primary));
    }

    public static int primaryColor(Fragment fragment) {
        return primaryColor(fragment.requireContext());
    }

    public static int accentColor(Context context) {
        return ColorCache.get(context, androidx.appcompat.R.attr.colorAccent, FALLBACK_ACCENT);
    }

    public static int backgroundColor(Context context) {
        return ColorCache.get(context, android.R.attr.colorBackground, Color.WHITE);
    }

    /** Text colour that reads on a light (isLight) or dark background. */
    public static int textColorFor(Context context, boolean isLight) {
        return isLight ? ContextCompat.getColor(context, R.color.xuanjuan_read_aloud_text_primary) : Color.WHITE;
    }
}
