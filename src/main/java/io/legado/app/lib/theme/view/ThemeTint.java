package io.legado.app.lib.theme.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.widget.CompoundButton;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Colours shared by the theme views: the theme's accent for checked/active parts and a grey for the rest.
 */
public final class ThemeTint {
    private static final int FALLBACK_ACCENT = 0xFF009688;

    private ThemeTint() {
    }

    /** The accent of the context's theme (android:colorAccent), or a teal when the theme has none. */
    public static int accentColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        try {
            return a.getColor(0, FALLBACK_ACCENT);
        } finally {
            a.recycle();
        }
    }

    /** Accent when checked/activated/focused, grey otherwise, half alpha when disabled. */
    public static ColorStateList stateTint(Context context) {
        int accent = accentColor(context);
        int normal = Color.GRAY;
        int disabled = (normal & 0x00FFFFFF) | 0x61000000;
        return new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_checked},
                        new int[]{android.R.attr.state_activated},
                        new int[]{android.R.attr.state_focused},
                        new int[]{}
                },
                new int[]{disabled, accent, accent, accent, normal});
    }

    /**
     * Sets on button a listener for the checked changes the user makes (byUser is true while a tap
     * toggles it); changes set in code are skipped. A null checkedChange removes the listener.
     */
    static void setOnUserCheckedChangeListener(CompoundButton button, Function0<Boolean> byUser,
            Function1<? super Boolean, ?> checkedChange) {
        button.setOnCheckedChangeListener(checkedChange == null ? null : (buttonView, isChecked) -> {
            if (byUser.invoke()) {
                checkedChange.invoke(isChecked);
            }
        });
    }
}
