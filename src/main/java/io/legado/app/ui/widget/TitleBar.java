package io.legado.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Screen title bar: a vertical bar hosting a Toolbar. Title and subtitle come from android:title
 * and android:subtitle; views declared inside it in a layout (e.g. a search view) go into the Toolbar.
 */
public class TitleBar extends android.widget.LinearLayout {
    private static final int[] ATTRS = {android.R.attr.title, android.R.attr.subtitle};

    private final Toolbar toolbar;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        toolbar = new Toolbar(context);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        try {
            toolbar.setTitle(a.getText(0));
            toolbar.setSubtitle(a.getText(1));
        } finally {
            a.recycle();
        }
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Move the layout's own children into the toolbar, after the title
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != toolbar) {
                removeViewAt(i);
                toolbar.addView(child, 0, new Toolbar.LayoutParams(child.getLayoutParams()));
            }
        }
    }

    /** The toolbar inside, where a screen puts its menu. */
    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }
}
