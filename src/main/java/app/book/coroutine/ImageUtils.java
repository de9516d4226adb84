package app.book.coroutine;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.text.Spanned;
import androidx.appcompat.app.AppCompatActivity;
import android.graphics.Color;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

import app.theme.ThemeResolver;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import markdown.MarkdownRenderer;

/**
 * View helpers of the app: tinting, the activity of a view, hiding or showing an image view as
 * its image fails or loads, a radio group's choice by position, and rendered markdown shown.
 */
public final class ImageUtils {
    /**
     * True below Android 11, where a layout a view requests while window insets are dispatched
     * can be lost: an insets listener then posts one more layout pass.
     */
    public static final boolean needsRelayout = Build.VERSION.SDK_INT < 30;

    private ImageUtils() {
    }

    /** The position of the checked button among the group's children; 0 when none is checked. */
    public static int getCheckedIndex(RadioGroup group) {
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        return checked == null ? 0 : Math.max(0, group.indexOfChild(checked));
    }

    /** Checks the button at position index (the first one when index is out of range). */
    public static void checkByIndex(RadioGroup group, int index) {
        View child = group.getChildAt(index >= 0 && index < group.getChildCount() ? index : 0);
        if (child != null) {
            group.check(child.getId());
        }
    }

    /** Selects the spinner's item at position; a position outside its items changes nothing. */
    public static void setSelection(AppCompatSpinner spinner, int position) {
        if (position >= 0 && position < spinner.getCount()) {
            spinner.setSelection(position);
        }
    }

    /** Tints the switch's thumb with color when checked, its track with a lighter shade of it. */
    public static void applyTint(SwitchCompat view, int color) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        int off = Color.rgb(0xBD, 0xBD, 0xBD);
        view.setThumbTintList(new ColorStateList(states, new int[]{color, off}));
        int track = Color.argb(0x80, Color.red(color), Color.green(color), Color.blue(color));
        view.setTrackTintList(new ColorStateList(states, new int[]{track, Color.argb(0x80, 0x9E, 0x9E, 0x9E)}));
    }

    /** Tints the field's underline with color while it has the focus, grey otherwise. */
    public static void applyTint(EditText view, int color) {
        int[][] states = {{android.R.attr.state_focused}, {}};
        view.setBackgroundTintList(new ColorStateList(states, new int[]{color, Color.rgb(0x9E, 0x9E, 0x9E)}));
    }

    /**
     * Tints the tab bar with the theme's accent colour: the selected tab's text and indicator in
     * the accent, the others keep their text colour.
     */
    public static void applyTint(TabLayout tabLayout) {
        int accent = ThemeResolver.accentColor(tabLayout.getContext());
        ColorStateList text = tabLayout.getTabTextColors();
        int normal = text != null ? text.getDefaultColor() : Color.GRAY;
        tabLayout.setTabTextColors(normal, accent);
        tabLayout.setSelectedTabIndicatorColor(accent);
    }

    /** The activity a view is shown in (through the context wrappers), null when there is none. */
    public static AppCompatActivity findActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof AppCompatActivity) {
                return (AppCompatActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Hides an image view whose image did not load, so the row closes up around it. */
    public static void clearImage(View view) {
        view.setVisibility(View.GONE);
    }

    /** Shows an image view once its image has loaded. */
    public static void showImage(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Focuses the field and asks the input method to show the keyboard for it. */
    public static void showKeyboard(EditText view) {
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Shows markdown that renderer made in view, then runs onShown. */
    public static void setMarkdown(TextView view, MarkdownRenderer renderer, Spanned markdown, Function0<Unit> onShown) {
        renderer.setParsedMarkdown(view, markdown);
        onShown.invoke();
    }
}
