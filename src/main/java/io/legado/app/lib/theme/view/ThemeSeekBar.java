package io.legado.app.lib.theme.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar whose thumb and progress take the theme accent.
 */
public class ThemeSeekBar extends AppCompatSeekBar {

    public ThemeSeekBar(Context context) {
        this(context, null);
    }

    public ThemeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorStateList accent = ColorStateList.valueOf(ThemeTint.accentColor(context));
        setThumbTintList(accent);
        setProgressTintList(accent);
    }
}
