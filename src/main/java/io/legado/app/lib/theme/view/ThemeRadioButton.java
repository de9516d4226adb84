package io.legado.app.lib.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import kotlin.jvm.functions.Function1;

/**
 * Radio button tinted with the theme accent.
 */
public class ThemeRadioButton extends AppCompatRadioButton {
    // True only while a user tap checks the button, so code-set states do not reach the user listener
    public boolean notifyChecked;

    public ThemeRadioButton(Context context) {
        this(context, null);
    }

    public ThemeRadioButton(Context context, AttributeSet attrs) {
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
