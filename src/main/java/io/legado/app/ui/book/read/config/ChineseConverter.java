package io.legado.app.ui.book.read.config;

import android.content.Context;
import android.util.AttributeSet;

import io.legado.app.ui.widget.text.StrokeTextView;

/**
 * Text button of the reading-style panel (page_anim.xml) for the Chinese conversion setting, framed like the
 * panel's other buttons.
 */
public class ChineseConverter extends StrokeTextView {

    public ChineseConverter(Context context) {
        this(context, null);
    }

    public ChineseConverter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
