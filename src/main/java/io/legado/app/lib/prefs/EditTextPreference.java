package io.legado.app.lib.prefs;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.dispatch.DispatchCallback;

/**
 * The app's text row: its dialog's field is tinted with the theme's accent colour (the first
 * commit's DispatchCallback), then handed to the binder a caller set, which is kept in
 * editTextBinder.
 */
public class EditTextPreference extends androidx.preference.EditTextPreference {
    /** The binder a caller set; it runs after the tint. */
    public OnBindEditTextListener editTextBinder;

    public EditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnBindEditTextListener(new DispatchCallback(context, 0, this));
    }

    @Override
    public void setOnBindEditTextListener(OnBindEditTextListener onBindEditTextListener) {
        editTextBinder = onBindEditTextListener;
    }
}
