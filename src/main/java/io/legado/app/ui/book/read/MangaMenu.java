package io.legado.app.ui.book.read;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The manga screen's menu panel: shows the chapter title and page; tapping it hides it.
 */
public class MangaMenu extends FrameLayout {
    private final TextView titleView;

    public MangaMenu(Context context) {
        this(context, null);
    }

    public MangaMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setBackgroundColor(0xCC000000);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setPadding(32, 24, 32, 24);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setOnClickListener(v -> hideMenu());
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void toggleMenu() {
        setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void hideMenu() {
        setVisibility(View.GONE);
    }
}
