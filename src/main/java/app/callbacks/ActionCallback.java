package app.callbacks;

import android.content.DialogInterface;
import android.view.View;
import io.legado.app.ui.widget.recycler.LoadMoreView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Dialog button actions, one per kind. Kind 4 is the load-more error dialog's retry: the
 * footer's click listener runs again with the clicked view.
 */
public final class ActionCallback implements Function1<DialogInterface, Unit> {
    public final Object target;
    public final int kind;
    public final Object arg;

    public ActionCallback(Object target, int kind, Object arg) {
        if (kind != 4) {
            throw new IllegalArgumentException("unknown kind " + kind);
        }
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        // Kind 4: retry of the load-more footer
        LoadMoreView loadMoreView = (LoadMoreView) target;
        View.OnClickListener listener = loadMoreView.clickListener;
        if (listener != null) {
            listener.onClick((View) arg);
        }
        return Unit.INSTANCE;
    }
}
