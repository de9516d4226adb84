/*
 * Gives a plain preference the app's novel_helper_preference row layout; all other behavior comes
 * from the parent Preference class.
 */
package io.legado.app.ui.main.my;

import android.content.Context;
import android.util.AttributeSet;

import com.shp.novelassistant.R;

import io.legado.app.lib.prefs.Preference;

public final class NovelHelperPreference extends Preference {
    public NovelHelperPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayoutResource(R.layout.novel_helper_preference);
    }
}
