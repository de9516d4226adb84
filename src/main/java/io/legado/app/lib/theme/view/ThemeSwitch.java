package io.legado.app.lib.theme.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import kotlin.jvm.functions.Function1;

/**
 * Switch whose thumb and track take the theme accent when on.
 */
public class ThemeSwitch extends SwitchCompat {
    // True only while a user tap toggles the switch, so code-set states do not reach the user listener
    public boolean notifyChecked;

    public ThemeSwitch(Context context) {
        this(context, null);
    }

    public ThemeSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorStateList tint = ThemeTint.stateTint(context);
        setThumbTintList(tint);
        setTrackTintList(tint);
    }

    @Override
    public void toggle() {
        this.notifyChecked = true;
        try {
            super.toggle();
        } finally {
            this.notifyChecked = false;
        }
    }

    /**
     * Listener for checked changes made by the user only; changes from setChecked in code are skipped.
     */
    public void setOnUserCheckedChangeListener(final Function1<? super Boolean, ?> checkedChange) {
        ThemeTint.setOnUserCheckedChangeListener(this, () -> notifyChecked, checkedChange);
    }
}
