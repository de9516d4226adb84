/*
 * Sets the app's own category header layout on a preference category at construction; the parent
 * class supplies all other behavior.
 */
package io.legado.app.ui.main.my;

import android.content.Context;
import android.util.AttributeSet;

import com.shp.novelassistant.R;

import io.legado.app.lib.prefs.PreferenceCategory;

public final class NovelHelperPreferenceCategory extends PreferenceCategory {
    public NovelHelperPreferenceCategory(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayoutResource(R.layout.novel_helper_preference_category);
    }
}
