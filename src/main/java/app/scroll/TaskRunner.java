package app.scroll;

import android.view.View;

import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

/**
 * Each kind expects a specific target type. A mismatched pair fails with ClassCastException when
 * run.
 * The kinds R8 merged in from the libraries and the app kinds that wait for other screens are in
 * pending/app/scroll/TaskRunner.java; a kind not held here throws IllegalStateException.
 */
public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                FastScroller2 fastScroller2 = (FastScroller2) this.target;
                if (fastScroller2.autoScrollPending) {
                    int delta = fastScroller2.scrollDelta;
                    int maxStep = fastScroller2.maxScrollStep;
                    // Clamps the step to ±maxStep while keeping the sign. With maxStep 28, a delta
                    // of 40 gives 28 and a delta of −5 gives −5.
                    int step = delta > 0 ? Math.min(delta, maxStep) : Math.max(delta, -maxStep);
                    FastScrollRecyclerView fastScrollRecyclerView2 = fastScroller2.recyclerView;
                    fastScrollRecyclerView2.scrollBy(0, step);
                    // Float.MIN_VALUE means no touch has been recorded yet, so the selection is
                    // extended only once a position exists.
                    if (fastScroller2.touchX != Float.MIN_VALUE && fastScroller2.touchY != Float.MIN_VALUE) {
                        FastScrollRecyclerView fastScrollRecyclerView3 = fastScroller2.recyclerView;
                        fastScroller2.updateSelection(fastScrollRecyclerView3, fastScroller2.touchX, fastScroller2.touchY);
                    }
                    View view = fastScroller2.recyclerView;
                    // Reposts itself every frame until autoScrollPending is cleared.
                    view.postOnAnimation(this);
                    return;
                }
                return;
            default:
                throw new IllegalStateException("TaskRunner kind " + kind);
        }
    }
}
