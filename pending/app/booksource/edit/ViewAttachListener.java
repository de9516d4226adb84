/*
 * Attach-state listener whose kind picks both the target's type and the work done. Kind 1
 * registers the layout's touch-exploration listener with its accessibility manager on attach and
 * removes it on detach. Kinds 3 and 4 drop a global-layout listener from a stored ViewTreeObserver
 * on detach and then unregister themselves. Kinds 5 and 6 remove a scroll behavior's
 * touch-exploration listener on detach. Attach does nothing for kinds 3 to 6 and throws
 * IllegalStateException for any kind other than 1 and 3 to 6; detach returns without action for
 * those other kinds. The target is cast on each callback, so a kind paired with the wrong target
 * type fails with ClassCastException.
 */
package app.booksource.edit;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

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
        // Kinds 0, 2 and the default are built under the same name in src/main/java.
        switch (this.kind) {
            case 1:
                gc.n_2 layout = (gc.n_2) this.target;
                AccessibilityManager accessibilityManager = layout.a3;
                // Registers b3 only when it and the manager in a3 are both set and the layout is
                // attached. Detach removes the same object, so the two callbacks stay paired as
                // long as b3 is not replaced in between.
                if (layout.b3 != null && accessibilityManager != null && layout.isAttachedToWindow()) {
                    accessibilityManager.addTouchExplorationStateChangeListener(layout.b3);
                }
                return;
            case 3:
            case 4:
            case 5:
            case 6:
                return;
            default:
                throw new IllegalStateException("ViewAttachListener kind " + this.kind);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Detach undoes what attach or the owner registered (kinds 0 and 2, built, have nothing to undo).
        switch (this.kind) {
            case 1:
                gc.n_2 layout = (gc.n_2) this.target;
                AccessibilityManager.TouchExplorationStateChangeListener listener = layout.b3;
                // Nothing is removed when either b3 or a3 is null, and b3 is left in place, so a
                // later attach can register it again.
                if (listener != null) {
                    AccessibilityManager layoutManager = layout.a3;
                    if (layoutManager != null) {
                        layoutManager.removeTouchExplorationStateChangeListener(listener);
                    }
                }
                return;
            case 3:
                q.f_2 menuPopup = (q.f_2) this.target;
                ViewTreeObserver observer = menuPopup.c3;
                if (observer != null) {
                    // removeGlobalOnLayoutListener throws IllegalStateException on an observer
                    // that is no longer alive, so a dead stored observer is first replaced by the
                    // view's current one before N2 is removed.
                    if (!observer.isAlive()) {
                        menuPopup.c3 = v.getViewTreeObserver();
                    }
                    menuPopup.c3.removeGlobalOnLayoutListener(menuPopup.N2);
                }
                // The listener removes itself from the view after its first detach, so a later
                // re-attach and detach do nothing here.
                v.removeOnAttachStateChangeListener(this);
                return;
            case 4:
                q.b0_2 simpleMenuPopup = (q.b0_2) this.target;
                ViewTreeObserver observer2 = simpleMenuPopup.T2;
                if (observer2 != null) {
                    if (!observer2.isAlive()) {
                        simpleMenuPopup.T2 = v.getViewTreeObserver();
                    }
                    simpleMenuPopup.T2.removeGlobalOnLayoutListener(simpleMenuPopup.N2);
                }
                v.removeOnAttachStateChangeListener(this);
                return;
            case 5:
                HideBottomViewOnScrollBehavior bottomBehavior = (HideBottomViewOnScrollBehavior) this.target;
                ra.a_2 bottomListener = bottomBehavior.Y;
                if (bottomListener != null) {
                    AccessibilityManager accessibilityManager = bottomBehavior.X;
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(bottomListener);
                        // Clearing Y after removal means a second detach finds null and skips the
                        // call; when X is null, Y is kept.
                        bottomBehavior.Y = null;
                        return;
                    }
                    return;
                }
                return;
            case 6:
                HideViewOnScrollBehavior viewBehavior = (HideViewOnScrollBehavior) this.target;
                ra.a_2 viewListener = viewBehavior.i;
                if (viewListener != null) {
                    AccessibilityManager accessibilityManager2 = viewBehavior.d;
                    if (accessibilityManager2 != null) {
                        accessibilityManager2.removeTouchExplorationStateChangeListener(viewListener);
                        viewBehavior.i = null;
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
