package app.book.coroutine;

import android.content.res.ColorStateList;
import android.graphics.Color;
import androidx.appcompat.widget.SwitchCompat;

/**
 * View helpers of the app: tinting.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** Tints the switch's thumb with color when checked, its track with a lighter shade of it. */
    public static void applyTint(SwitchCompat view, int color) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        int off = Color.rgb(0xBD, 0xBD, 0xBD);
        view.setThumbTintList(new ColorStateList(states, new int[]{color, off}));
        int track = Color.argb(0x80, Color.red(color), Color.green(color), Color.blue(color));
        view.setTrackTintList(new ColorStateList(states, new int[]{track, Color.argb(0x80, 0x9E, 0x9E, 0x9E)}));
    }
}
