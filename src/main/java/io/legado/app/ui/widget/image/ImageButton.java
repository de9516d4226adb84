package io.legado.app.ui.widget.image;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.ImageViewCompat;

/**
 * Borderless icon button whose icon takes the text colour, greyed when disabled.
 */
public class ImageButton extends AppCompatImageButton {

    public ImageButton(Context context) {
        this(context, null);
    }

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true)) {
            setBackgroundResource(value.resourceId);
        } else {
            setBackground(null);
        }
        int color = Color.DKGRAY;
        if (context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true)) {
            color = value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
        }
        ImageViewCompat.setImageTintList(this, new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{(color & 0x00FFFFFF) | 0x61000000, color}));
    }
}
