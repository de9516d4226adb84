package io.legado.app.lib.prefs;

import android.content.Context;
import android.util.AttributeSet;
import androidx.preference.SwitchPreferenceCompat;

/**
 * The app's switch row: a SwitchCompat in the widget frame, found by R.id.switchWidget.
 */
public class SwitchPreference extends SwitchPreferenceCompat {
    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
