/*
 * Swaps in the app's own row and value-widget layouts on a name-list preference at construction;
 * the parent class keeps all other behavior.
 */
package io.legado.app.ui.main.my;

import android.content.Context;
import android.util.AttributeSet;

import com.shp.novelassistant.R;

import io.legado.app.lib.prefs.NameListPreference;

public final class NovelHelperNameListPreference extends NameListPreference {
    public NovelHelperNameListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayoutResource(R.layout.novel_helper_preference);
        setWidgetLayoutResource(R.layout.novel_helper_preference_value);
    }
}
