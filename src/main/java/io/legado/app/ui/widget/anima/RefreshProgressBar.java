package io.legado.app.ui.widget.anima;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import io.legado.app.lib.theme.view.ThemeTint;

/**
 * Thin horizontal bar shown under a toolbar while something refreshes. With auto loading on it
 * runs indeterminate and is visible; off, it is hidden.
 */
public class RefreshProgressBar extends ProgressBar {

    public RefreshProgressBar(Context context) {
        this(context, null);
    }

    public RefreshProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        ColorStateList accent = ColorStateList.valueOf(ThemeTint.accentColor(context));
        setIndeterminateTintList(accent);
        setProgressTintList(accent);
    }

    public void setAutoLoading(boolean loading) {
        setIndeterminate(loading);
        setVisibility(loading ? VISIBLE : GONE);
    }
}
