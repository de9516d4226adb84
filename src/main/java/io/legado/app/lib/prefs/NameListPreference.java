package io.legado.app.lib.prefs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

/**
 * A list preference that shows the name (entry) of its chosen value in its widget frame.
 */
public class NameListPreference extends ListPreference {
    public NameListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (frame instanceof ViewGroup && ((ViewGroup) frame).getChildCount() > 0
                && ((ViewGroup) frame).getChildAt(0) instanceof TextView) {
            ((TextView) ((ViewGroup) frame).getChildAt(0)).setText(getEntry());
        }
    }
}
