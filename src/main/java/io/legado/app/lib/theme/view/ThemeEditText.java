package io.legado.app.lib.theme.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

/**
 * Edit text whose underline and handles take the theme accent when focused.
 */
public class ThemeEditText extends AppCompatEditText {

    public ThemeEditText(Context context) {
        this(context, null);
    }

    public ThemeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setBackgroundTintList(this, ThemeTint.stateTint(context));
        setHighlightColor((ThemeTint.accentColor(context) & 0x00FFFFFF) | 0x66000000);
    }
}
