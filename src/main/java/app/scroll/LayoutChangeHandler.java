/*
 * Handles layout changes for three owners picked by kind. Kind 0 refreshes a FastScroller2's
 * bounds from the list height. Kinds 2 and 5 re-post the scroll-to-focus task of whichever
 * CodeView holds focus in a book-source or RSS-source editor. Any other kind throws
 * IllegalStateException on the first layout change.
 */
package app.scroll;

import android.view.View;

import io.legado.app.ui.book.source.edit.BookSourceEditActivity;
import io.legado.app.ui.rss.source.edit.RssSourceEditActivity;
import io.legado.app.ui.widget.code.CodeView;
import io.legado.app.ui.widget.code.CodeView.FocusScrollTask;

/**
 * One layout listener shared by several owners; kind decides which type target is cast to, so a
 * mismatched kind and target throws ClassCastException on the first layout pass.
 * The kinds R8 merged in from Material, media3, CameraX and the code editor wait in pending/.
 */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.kind;
        CodeView codeView = null;
        Object target = this.target;
        switch (kind) {
            case 0: {
                FastScroller2 scroller = (FastScroller2) target;
                // Only a real bounds change of the scroller's own recyclerView counts, and layouts
                // of other views this listener is attached to are ignored. The value passed is the
                // new height; for example, top 0 and bottom 1920 pass 1920.
                if ((oldLeft != left || oldRight != right || oldTop != top || oldBottom != bottom) && view == scroller.recyclerView) {
                    scroller.updateBounds(bottom - top);
                }
                return;
            }
            case 2: {
                BookSourceEditActivity activity = (BookSourceEditActivity) target;
                View focused = activity.getBinding().contentView.findFocus();
                // With focus outside a CodeView, or no focus at all, codeView stays null and
                // nothing is posted.
                if (focused instanceof CodeView) {
                    codeView = (CodeView) focused;
                }
                if (codeView != null) {
                    FocusScrollTask focusScrollTask = codeView.focusScrollTask;
                    // Removing before posting keeps at most one focusScrollTask queued, so several
                    // layout passes in a row lead to a single scroll run later on the UI thread.
                    codeView.removeCallbacks(focusScrollTask);
                    codeView.post(focusScrollTask);
                }
                return;
            }
            case 5: {
                RssSourceEditActivity activity = (RssSourceEditActivity) target;
                View focused = activity.getBinding().contentView.findFocus();
                if (focused instanceof CodeView) {
                    codeView = (CodeView) focused;
                }
                if (codeView != null) {
                    // This uses the same remove-then-post step as kind 2, for the RSS source
                    // editor.
                    FocusScrollTask focusScrollTask = codeView.focusScrollTask;
                    codeView.removeCallbacks(focusScrollTask);
                    codeView.post(focusScrollTask);
                }
                return;
            }
            default:
                throw new IllegalStateException("no layout listener kind " + kind);
        }
    }
}
