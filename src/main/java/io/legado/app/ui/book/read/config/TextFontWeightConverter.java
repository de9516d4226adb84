package io.legado.app.ui.book.read.config;

import android.content.Context;
import android.util.AttributeSet;

import io.legado.app.ui.widget.text.StrokeTextView;

/**
 * Text button of the reading-style panel (page_anim.xml) for the font weight setting, framed like the
 * panel's other buttons.
 */
public class TextFontWeightConverter extends StrokeTextView {

    public TextFontWeightConverter(Context context) {
        this(context, null);
    }

    public TextFontWeightConverter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
