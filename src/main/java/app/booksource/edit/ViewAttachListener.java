package app.booksource.edit;

import android.view.View;

/**
 * Built here are kinds 0 and 2 (a source field's holder; the editor item holder is the code
 * holder) and the default; the kinds that reach Material's and AppCompat's private fields (1, 3-6)
 * wait in pending/app/booksource/edit/ViewAttachListener.java.
 * One attach-state listener shared by several owners. The kind decides what target is cast to, so
 * a kind paired with the wrong target type fails with ClassCastException on the first callback.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    // Selects which kind of target this listener serves
    public final int kind;
    public final Object target;

    private final void clearListener(View view) {
    }

    private final void notifyAttached(View view) {
    }

    private final void notifyDetached(View view) {
    }

    private final void requestInsets(View view) {
    }

    private final void restoreState(View view) {
    }

    public ViewAttachListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        // Kinds 0 and 2 reapply the holder's focus and cursor settings on every attach.
        switch (this.kind) {
            case 0:
                // getClass() only forces a null check on v and has no other effect.
                v.getClass();
                ((CodeViewHolder) this.target).updateFocusState();
                return;
            case 1:
                throw new IllegalStateException("kind 1 waits in pending/app/booksource/edit/ViewAttachListener.java");
            case 2:
                v.getClass();
                ((CodeViewHolder) this.target).updateFocusState();
                return;
            // Kinds 3 to 6 act only on detach.
            case 3:
            case 4:
            case 5:
            case 6:
                return;
            // Any kind above 6 lands here, so its target must be a View.
            default:
                // Request insets on the target view once, then stop listening
                View targetView = (View) this.target;
                targetView.removeOnAttachStateChangeListener(this);
                targetView.requestApplyInsets();
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Detach undoes what attach or the owner registered. Kinds 0 and 2 have nothing to undo.
        switch (this.kind) {
            case 0:
                v.getClass();
                return;
            case 2:
                v.getClass();
                return;
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                throw new IllegalStateException("kind " + this.kind + " waits in pending/app/booksource/edit/ViewAttachListener.java");
            default:
                return;
        }
    }
}
