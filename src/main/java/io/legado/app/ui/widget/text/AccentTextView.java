package io.legado.app.ui.widget.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import io.legado.app.lib.theme.view.ThemeTint;

/**
 * Text (often a dialog button) drawn in the theme accent.
 */
public class AccentTextView extends AppCompatTextView {

    public AccentTextView(Context context) {
        this(context, null);
    }

    public AccentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(ThemeTint.accentColor(context));
    }
}
