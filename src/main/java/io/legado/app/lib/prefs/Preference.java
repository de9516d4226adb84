package io.legado.app.lib.prefs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's plain preference row, over androidx.preference; subclasses choose its layout.
 */
public class Preference extends androidx.preference.Preference {
    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
