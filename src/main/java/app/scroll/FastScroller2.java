/*
 * Tracks a drag-to-select gesture over a FastScrollRecyclerView: startDragAt fixes the anchor
 * item, updateSelection grows or shrinks the selected span as the finger moves, and stopDrag
 * clears the gesture. Each selection change goes to the SelectionHelper one index at a time, so
 * the helper owns the real selected set. updateBounds derives the top and bottom zone limits from
 * the list height on each layout. scheduleAutoScroll posts a lazily built runnable on the list's
 * animation queue while autoScrollPending holds, and stopDrag removes it; attachTo must run first,
 * since that method uses recyclerView without a null check.
 */
package app.scroll;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class FastScroller2 {
    /**
     * INSIDE_EXTEND maps to mode 1 in the constructor, which leaves both alignment flags false.
     */
    public static final InsideMode DEFAULT_MODE = InsideMode.INSIDE_EXTEND;
    public final SelectionHelper callbacks;
    public float edgeMargin;
    public float edgeRatio;
    public float edgeSize;
    /**
     * Adapter position where the drag began; -1 when no drag is active.
     */
    public int dragStartIndex;
    /**
     * rangeStart and rangeEnd hold the inclusive span currently selected, both -1 when nothing is
     * recorded.
     */
    public int rangeStart;
    public int rangeEnd;
    /**
     * Last adapter position the finger was over, used to skip repeat work when it has not changed.
     */
    public int currentIndex;

    public final boolean isRightAligned;
    public final boolean isLeftAligned;
    public FastScrollRecyclerView recyclerView;
    public boolean isDragging;
    public boolean hasMoved;
    public boolean autoScrollPending;
    /**
     * Signed pixels the auto-scroll frame wants to move, clamped each frame to plus or minus
     * maxScrollStep.
     */
    public int scrollDelta;
    /**
     * 10 dp rounded to pixels; at density 2.75 this is (int) (27.5 + 0.5) = 28.
     */
    public final int maxScrollStep;
    public final DisplayMetrics metrics;
    /**
     * onLayout sets 1, and stopDrag turns 16 into 0 and 17 into 1.
     */
    public int state;
    public float lowerBound;
    public float trackEnd;
    public float upperBound;
    public float trackLength;
    public float minThumbPos;
    public float trackStart;
    public float touchStart;
    /**
     * touchX and touchY use Float.MIN_VALUE as a marker for no recorded touch, compared by
     * equality; the auto-scroll frame reselects only when both are set.
     */
    public float touchX;
    public float touchY;

    public int selectedIndex;
    public final LayoutChangeHandler layoutListener;
    public final Lazy attachListener;
    public final Lazy scrollRunnable;

    public FastScroller2(SelectionHelper callbacks) {
        this.callbacks = callbacks;
        this.metrics = Resources.getSystem().getDisplayMetrics();
        this.minThumbPos = -1.0F;
        this.upperBound = -1.0F;
        this.lowerBound = -1.0F;
        this.trackLength = -1.0F;
        this.layoutListener = new LayoutChangeHandler(this, 0);
        this.touchStart = Float.MIN_VALUE;
        this.touchX = Float.MIN_VALUE;
        this.touchY = Float.MIN_VALUE;
        this.currentIndex = -1;
        this.dragStartIndex = -1;
        this.rangeStart = -1;
        this.rangeEnd = -1;
        this.selectedIndex = -1;
        this.attachListener = LazyKt.lazy(new ObjectSupplier(this, 1));
        this.scrollRunnable = LazyKt.lazy(new ObjectSupplier(this, 0));
        this.edgeRatio = 0.2F;
        // 0 dp converts to 0 px, so the margin starts at zero.
        this.edgeMargin = (float) ((int) TypedValue.applyDimension(1, 0.0F, this.metrics));
        this.maxScrollStep = (int) (10.0F * this.metrics.density + 0.5F);
        byte mode;
        // A null or other mode gives -1, which like 2 sets both alignment flags true.
        if (DEFAULT_MODE != null) {
            switch (DEFAULT_MODE) {
                case INSIDE_EXTEND:
                    mode = 1;
                    break;
                default:
                    mode = -1;
            }
        } else {
            mode = -1;
        }

        switch (mode) {
            case 1:
                this.isLeftAligned = false;
                this.isRightAligned = false;
                break;
            case 2:
            default:
                this.isLeftAligned = true;
                this.isRightAligned = true;
        }

        // Starts the track limits at 0 dp on each side.
        this.setEdgeMargins(0, 0);
    }

    /**
     * Returns the adapter position under the point, or -1 when nothing is hit. Past the last row
     * of a grid whose last item is visible, the last item counts as hit: 23 items with position 22
     * visible return 22, so a drag below a short final row still reaches it.
     */
    public static int indexAt(RecyclerView view, float x, float y) {
        View child = view.findChildViewUnder(x, y);
        if (child == null) {
            // Below the last row of a grid, the last item counts as hit.
            RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager manager = (GridLayoutManager) layoutManager;
                int lastVisible = manager.findLastVisibleItemPosition();
                int lastIndex = manager.getItemCount() - 1;
                if (lastIndex == lastVisible) {
                    return lastIndex;
                }
            }
            return -1;
        }
        return view.getChildAdapterPosition(child);
    }

    /**
     * Recomputes the zone limits from the current height, then sets state to 1.
     */
    public final void onLayout() {
        if (this.recyclerView != null) {
            this.updateBounds(this.recyclerView.getHeight());
        }

        this.state = 1;
    }

    /**
     * Moves both listeners from the previous list to the new one; the same view does nothing, so
     * listeners are never added twice. The touch listener is built once on first use and reused
     * across views.
     */
    public final void attachTo(FastScrollRecyclerView view) {
        if ((view != this.recyclerView)) {
            RecyclerView previous = this.recyclerView;
            if (previous != null) {
                Lazy item = this.attachListener;
                RecyclerView.OnItemTouchListener listener = (RecyclerView.OnItemTouchListener) item.getValue();
                previous.removeOnItemTouchListener(listener);
                previous.removeOnLayoutChangeListener(this.layoutListener);
            }

            this.recyclerView = view;

            Lazy item = this.attachListener;
            RecyclerView.OnItemTouchListener listener = (RecyclerView.OnItemTouchListener) item.getValue();
            view.addOnItemTouchListener(listener);
            view.addOnLayoutChangeListener(this.layoutListener);
        }

    }

    /**
     * Clamps edgeMargin and edgeSize to half the height; a non-positive edgeSize is taken from
     * edgeRatio, which falls back to 0.2 outside (0, 0.5). Since edgeSize is stored, later calls
     * keep it unless it reaches half the new height. Example: height 1000 with margin 0 gives
     * edgeSize 200, upperBound 200, trackLength 1000 and lowerBound 800.
     */
    public final void updateBounds(int height) {
        float value = this.edgeMargin;
        if ((value >= (float) height * 0.5F)) {
            this.edgeMargin = (float) height * 0.5F;
        }

        value = this.edgeSize;
        if ((value <= 0.0F)) {
            if ((this.edgeRatio <= 0.0F) || (this.edgeRatio >= 0.5F)) {
                this.edgeRatio = 0.2F;
            }

            this.edgeSize = (float) height * this.edgeRatio;
        } else if ((value >= (float) height * 0.5F)) {
            this.edgeSize = (float) height * 0.5F;
        }

        this.minThumbPos = this.edgeMargin;
        value = this.minThumbPos + this.edgeSize;
        this.upperBound = value;
        this.trackLength = (float) height - this.minThumbPos;
        value = this.trackLength - this.edgeSize;
        this.lowerBound = value;
        // When the top and bottom zones overlap, both collapse to the middle.
        if ((this.upperBound > value)) {
            height >>= 1;
            this.upperBound = (float) height;
            this.lowerBound = (float) height;
        }

    }

    /**
     * Applies the flag to every index from start to end inclusive, in ascending order; start
     * greater than end does nothing.
     */
    public final void setRangeSelected(int start, int end, boolean selected) {
        if ((start <= end)) {
            while (true) {
                this.callbacks.applySelection(start, selected);
                if (start == end) {
                    return;
                }
                ++start;
            }
        }

    }

    /**
     * Clears the selection at index unless it is -1, resets all drag fields to -1 or false, and
     * removes any posted auto-scroll frame so that chain stops.
     */
    public final void stopDrag(int index) {
        if ((index != -1)) {
            this.callbacks.clearSelection(index);
        }

        this.dragStartIndex = -1;
        this.currentIndex = -1;
        this.rangeStart = -1;
        this.rangeEnd = -1;
        this.isDragging = false;
        this.hasMoved = false;
        if (this.autoScrollPending) {
            this.autoScrollPending = false;
            View view = this.recyclerView;
            if (view != null) {
                Lazy item = this.scrollRunnable;
                Runnable r = (Runnable) item.getValue();
                view.removeCallbacks(r);
            }
        }

        switch (this.state) {
            case 16:
                this.state = 0;
                return;
            case 17:
                this.state = 1;
                return;
        }
    }

    /**
     * The anchor and range are set only when the helper accepts the selection; otherwise the
     * fields keep their previous values and false is returned.
     */
    public final boolean startDragAt(int index) {
        boolean selected = this.callbacks.applySelection(index, true);
        if (selected) {
            this.dragStartIndex = index;
            this.currentIndex = index;
            this.rangeStart = index;
            this.rangeEnd = index;
        }

        return selected;
    }

    /**
     * Converts the dp insets (unit 1 is TypedValue.COMPLEX_UNIT_DIP) to pixels. In right-to-left
     * layouts (direction 1) both are measured back from the screen width with start and end
     * swapped: width 1080 at density 3 with end 20 gives trackStart 1020, and start 0 gives
     * trackEnd 1080.
     */
    public final void setEdgeMargins(int start, int end) {
        int direction = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        DisplayMetrics metrics;
        float width;
        if ((direction == 1)) {
            width = (float) this.metrics.widthPixels;
            metrics = this.metrics;
            this.trackStart = width - (float) ((int) TypedValue.applyDimension(1, (float) end, metrics));
            metrics = this.metrics;
            this.trackEnd = width - (float) ((int) TypedValue.applyDimension(1, (float) start, metrics));
        } else {
            width = (float) ((int) TypedValue.applyDimension(1, (float) start, this.metrics));
            this.trackStart = width;
            this.trackEnd = (float) ((int) TypedValue.applyDimension(1, (float) end, this.metrics));
        }

    }

    /**
     * The flag keeps a single frame chain; removing before posting means at most one copy of the
     * runnable is queued.
     */
    public final void scheduleAutoScroll() {
        if ((!this.autoScrollPending)) {
            this.autoScrollPending = true;
            View view = this.recyclerView;
            Lazy runnable = this.scrollRunnable;
            view.removeCallbacks((Runnable) runnable.getValue());
            view = this.recyclerView;
            runnable = this.scrollRunnable;
            view.postOnAnimation((Runnable) runnable.getValue());
        }

    }

    /**
     * Selects or deselects only the indices that enter or leave the span between the anchor and
     * the finger. Example: anchor 5 with range 5..8 and finger on 6 deselects 7..8; the finger
     * then on 3 selects 3..4 and deselects 6, leaving 3..5. A -1 hit or an unchanged index does
     * nothing.
     */
    public final void updateSelection(RecyclerView view, float x, float y) {
        int index = indexAt(view, x, y);
        if (index != -1 && this.currentIndex != index) {
            this.currentIndex = index;
            if (this.dragStartIndex != -1 && index != -1) {
                int min = Math.min(this.dragStartIndex, this.currentIndex);
                int max = Math.max(this.dragStartIndex, this.currentIndex);
                if (this.rangeStart != -1 && this.rangeEnd != -1) {
                    if (min > this.rangeStart) {
                        this.setRangeSelected(this.rangeStart, min - 1, false);
                    } else if (min < this.rangeStart) {
                        this.setRangeSelected(min, this.rangeStart - 1, true);
                    }

                    if (max > this.rangeEnd) {
                        this.setRangeSelected(this.rangeEnd + 1, max, true);
                    } else if (max < this.rangeEnd) {
                        this.setRangeSelected(max + 1, this.rangeEnd, false);
                    }
                } else if (max - min == 1) {
                    this.setRangeSelected(min, min, true);
                } else {
                    this.setRangeSelected(min, max, true);
                }

                this.rangeStart = min;
                this.rangeEnd = max;
            }
        }

    }
}
