/*
 * Performs one action on the held view, picked by variant: 0 and any value above 2 request a new
 * layout, while 1 and 2 ask InputMethodManager to show the soft keyboard for the view.
 */
package app.book.coroutine;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomappbar.BottomAppBar;

// 针对 View 的 Runnable：请求重新布局或弹出软键盘。
public final class ViewRunnable implements java.lang.Runnable {
    public final int variant;
    public final View view;

    public ViewRunnable(View view, int variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int variant = this.variant;
        View view = this.view;
        switch (variant) {
            case 0:
                view.requestLayout();
                return;
            case 1:
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            case 2:
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
                return;
            default:
                int ignored = BottomAppBar.FAB_ALIGNMENT_MODE_CENTER;
                view.requestLayout();
                return;
        }
    }
}
