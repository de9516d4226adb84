package app.autotask;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.book.coroutine.CallbackHolder;

/**
 * Click listener of a toolbar's overflow button, set by DispatchRunnable2 24 (kind 19: target the
 * toolbar, extra the CallbackHolder): with the holder enabled its onSuccess gets the toolbar,
 * otherwise the toolbar's own overflow menu shows. Another kind throws IllegalStateException.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object extra;

    public ClickDispatcher(Object target, int kind, Object extra) {
        this.target = target;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        if (kind != 19) {
            throw new IllegalStateException("ClickDispatcher kind " + kind);
        }
        Toolbar toolbar = (Toolbar) target;
        CallbackHolder holder = (CallbackHolder) extra;
        if (holder.enabled && holder.onSuccess != null) {
            holder.onSuccess.invoke(toolbar);
        } else {
            toolbar.showOverflowMenu();
        }
    }
}
