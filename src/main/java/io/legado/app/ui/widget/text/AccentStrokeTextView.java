package io.legado.app.ui.widget.text;

import android.content.Context;
import android.util.AttributeSet;

import io.legado.app.lib.theme.view.ThemeTint;

/**
 * Stroke-framed text button in the theme accent.
 */
public class AccentStrokeTextView extends StrokeTextView {

    public AccentStrokeTextView(Context context) {
        this(context, null);
    }

    public AccentStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStroke(this, ThemeTint.accentColor(context));
    }
}
