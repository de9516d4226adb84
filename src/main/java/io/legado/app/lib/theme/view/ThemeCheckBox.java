package io.legado.app.lib.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import kotlin.jvm.functions.Function1;

/**
 * Check box tinted with the theme accent.
 */
public class ThemeCheckBox extends AppCompatCheckBox {
    // True only while a user tap toggles the box, so code-set states do not reach the user listener
    public boolean notifyChecked;

    public ThemeCheckBox(Context context) {
        this(context, null);
    }

    public ThemeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        CompoundButtonCompat.setButtonTintList(this, ThemeTint.stateTint(context));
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
