/*
 * A switch preference that uses the app's row layout and, after each bind, tints its switch with
 * the soft gold color read from resources.
 */
package io.legado.app.ui.main.my;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.shp.novelassistant.R;

import app.book.coroutine.ImageUtils;

import androidx.preference.PreferenceViewHolder;

import io.legado.app.lib.prefs.SwitchPreference;

public final class NovelHelperSwitchPreference extends SwitchPreference {
    public NovelHelperSwitchPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayoutResource(R.layout.novel_helper_preference);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The lookup and instanceof check skip the tint when the bound layout has no switchWidget
        // view or that view is not a SwitchCompat.
        View view = holder.findViewById(R.id.switchWidget);
        if (view != null) {
            SwitchCompat switchCompat = view instanceof SwitchCompat ? (SwitchCompat) view : null;
            if (switchCompat != null) {
                ImageUtils.applyTint(switchCompat, getContext().getColor(R.color.xuanjuan_gold_soft));
            }
        }
    }
}
