package io.legado.app.ui.book.read;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.lambda.ReadBookController;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.book.read.page.entities.TextChapter;

/**
 * The reader's menu panel: shows the book and chapter title in the menu colours and reports
 * menu actions and its hiding to the hosting activity (the CallBack).
 */
public class ReadMenu extends FrameLayout {
    /** What the hosting activity does for the menu. */
    public interface CallBack {
        /** A menu action was chosen. */
        void onMenuAction();

        /** The menu was hidden. */
        void onMenuHide();
    }

    private final CallBack callBack;
    private final TextView titleView;
    public int backgroundColor;
    public int textColor;
    public ColorStateList backgroundColorList;
    /** Set when a jump to the chapter picked on the seek bar was confirmed. */
    public boolean confirmSkipToChapter;

    public ReadMenu(Context context) {
        this(context, null);
    }

    public ReadMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.callBack = findCallBack(context);
        this.titleView = new TextView(context);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        backgroundColor = 0xFFFFFFFF;
        textColor = 0xDE000000;
        applyColors();
    }

    private static CallBack findCallBack(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof CallBack) {
                return (CallBack) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The hosting activity the menu reports to (null when it is not a CallBack). */
    public static CallBack getCallBack(ReadMenu menu) {
        return menu.callBack;
    }

    /** Paints the panel and its title in the menu colours. */
    public void applyColors() {
        if (backgroundColorList != null) {
            setBackgroundTintList(backgroundColorList);
        }
        setBackgroundColor(backgroundColor);
        titleView.setTextColor(textColor);
    }

    /** Shows the book name and the title of the current chapter. */
    public void updateTitle() {
        Book book = ReadBookController.book;
        TextChapter chapter = ReadBookController.curTextChapter;
        String title = book == null ? "" : book.getName();
        if (chapter != null) {
            title = title.isEmpty() ? chapter.getTitle() : title + " - " + chapter.getTitle();
        }
        titleView.setText(title);
    }

    /** Refreshes what the menu shows from the reading state. */
    public void updateState() {
        updateTitle();
        applyColors();
    }

    public void showMenu() {
        updateState();
        setVisibility(View.VISIBLE);
    }

    public void hideMenu() {
        setVisibility(View.GONE);
        if (callBack != null) {
            callBack.onMenuHide();
        }
    }
}
