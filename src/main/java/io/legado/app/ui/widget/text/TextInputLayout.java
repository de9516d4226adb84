package io.legado.app.ui.widget.text;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's text input layout: Material's floating-hint frame around an edit text.
 */
public class TextInputLayout extends com.google.android.material.textfield.TextInputLayout {

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
