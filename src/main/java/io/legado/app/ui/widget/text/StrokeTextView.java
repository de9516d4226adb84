package io.legado.app.ui.widget.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text button framed by a thin rounded stroke in its text colour; tinted while pressed, greyed when disabled.
 */
public class StrokeTextView extends AppCompatTextView {

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        if (getGravity() == (Gravity.TOP | Gravity.START)) {
            setGravity(Gravity.CENTER);
        }
        if (getPaddingLeft() == 0 && getPaddingTop() == 0) {
            int padH = (int) (8 * density);
            int padV = (int) (3 * density);
            setPadding(padH, padV, padH, padV);
        }
        applyStroke(this, getCurrentTextColor());
        setClickable(true);
    }

    /** Frames the view with a stroke of the given colour and uses that colour for its text. */
    static void applyStroke(android.widget.TextView view, int color) {
        float density = view.getResources().getDisplayMetrics().density;
        int stroke = Math.max(1, (int) density);
        float radius = 3 * density;

        GradientDrawable pressed = new GradientDrawable();
        pressed.setCornerRadius(radius);
        pressed.setStroke(stroke, color);
        pressed.setColor((color & 0x00FFFFFF) | 0x33000000);
        GradientDrawable disabled = new GradientDrawable();
        disabled.setCornerRadius(radius);
        disabled.setStroke(stroke, Color.LTGRAY);
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(radius);
        normal.setStroke(stroke, color);
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{}, normal);
        view.setBackground(bg);
        view.setTextColor(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{Color.LTGRAY, color}));
    }
}
