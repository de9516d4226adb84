package io.legado.app.ui.widget.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import io.legado.app.lib.theme.view.ThemeTint;

/**
 * Text button filled with the theme accent (darker while pressed), white text.
 */
public class AccentBgTextView extends AppCompatTextView {

    public AccentBgTextView(Context context) {
        this(context, null);
    }

    public AccentBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int accent = ThemeTint.accentColor(context);
        float radius = 3 * getResources().getDisplayMetrics().density;
        GradientDrawable pressed = new GradientDrawable();
        pressed.setCornerRadius(radius);
        float[] hsv = new float[3];
        Color.colorToHSV(accent, hsv);
        hsv[2] *= 0.8f;
        pressed.setColor(Color.HSVToColor(Color.alpha(accent), hsv));
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(radius);
        normal.setColor(accent);
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{}, normal);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
