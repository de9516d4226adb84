package io.legado.app.lib.theme.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Radio button without the round mark: a text chip framed in the accent, filled with it when checked.
 */
public class ThemeRadioNoButton extends AppCompatRadioButton {

    public ThemeRadioNoButton(Context context) {
        this(context, null);
    }

    public ThemeRadioNoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int accent = ThemeTint.accentColor(context);
        float density = getResources().getDisplayMetrics().density;
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        int padH = (int) (8 * density);
        int padV = (int) (4 * density);
        setPadding(padH, padV, padH, padV);

        GradientDrawable checked = new GradientDrawable();
        checked.setCornerRadius(3 * density);
        checked.setColor(accent);
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(3 * density);
        normal.setStroke(Math.max(1, (int) density), accent);
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_checked}, checked);
        bg.addState(new int[]{}, normal);
        setBackground(bg);

        setTextColor(new android.content.res.ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{Color.WHITE, accent}));
    }
}
