package io.legado.app.lib.prefs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's preference category header.
 */
public class PreferenceCategory extends androidx.preference.PreferenceCategory {
    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
