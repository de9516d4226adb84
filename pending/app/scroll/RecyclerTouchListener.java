/*
 * Routes RecyclerView item-touch callbacks to a b0_2 handler for every kind, since each method has
 * only a default branch. Intercept starts tracking on a down event (pointer id, start point and a
 * fresh VelocityTracker) and may take up an entry from p that sits under the touch. It claims the
 * gesture exactly when c is non-null afterwards. onTouchEvent then handles moves, pointer
 * handovers and the end of the gesture, and a disallow-intercept request ends it through r(null,
 * 0). The l field holds the active pointer id, with −1 meaning none.
 */
package app.scroll;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import l6.b0_2;
import l6.l1_2;
import l6.y_2;

/**
 * Kind 0 drives drag selection for a FastScroller2; any other kind casts target to b0_2 and hands
 * events to it.
 * Kind 0 is in src/main/java/app/scroll/RecyclerTouchListener.java.
 */
public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public final int kind;
    public final Object target;

    public RecyclerTouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTouchEvent(RecyclerView view, MotionEvent event) {
        int otherIndex = 1;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            default: {
                b0_2 dragTouchHandler = (b0_2) target;
                TaskRunner taskRunner = dragTouchHandler.s;
                // Every event goes to x, and to the tracker t when present, before the
                // active-pointer check, so both see events even when no pointer is active.
                dragTouchHandler.x.onTouchEvent(event);
                VelocityTracker velocityTracker = dragTouchHandler.t;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                // With l at −1 no gesture is being tracked, so nothing else runs.
                if (dragTouchHandler.l == -1) {
                    return;
                }
                int actionMasked = event.getActionMasked();
                int findPointerIndex = event.findPointerIndex(dragTouchHandler.l);
                // k is called only when the active pointer is still in the event; a negative index
                // means it has gone.
                if (findPointerIndex >= 0) {
                    dragTouchHandler.k(actionMasked, findPointerIndex, event);
                }
                l1_2 itemViewHolder = dragTouchHandler.c;
                if (itemViewHolder == null) {
                    return;
                }
                // ACTION_UP (1) skips every branch and falls through to the reset at the end;
                // ACTION_CANCEL (3) clears the tracker first and then resets the same way.
                if (actionMasked != 1) {
                    if (actionMasked == 2) {
                        if (findPointerIndex >= 0) {
                            dragTouchHandler.t(dragTouchHandler.o, findPointerIndex, event);
                            dragTouchHandler.q(itemViewHolder);
                            // Removing pending posts of s before running it directly keeps it from
                            // running again later from the queue for this move.
                            dragTouchHandler.r.removeCallbacks(taskRunner);
                            taskRunner.run();
                            dragTouchHandler.r.invalidate();
                        }
                        return;
                    }
                    if (actionMasked != 3) {
                        if (actionMasked != 6) {
                            return;
                        }
                        int actionIndex = event.getActionIndex();
                        // When the lifted pointer is the active one, tracking passes to the
                        // pointer at index 0, or to index 1 if index 0 was the one lifted.
                        if (event.getPointerId(actionIndex) == dragTouchHandler.l) {
                            dragTouchHandler.l = event.getPointerId(actionIndex != 0 ? 0 : otherIndex);
                            dragTouchHandler.t(dragTouchHandler.o, actionIndex, event);
                        }
                        return;
                    }
                    VelocityTracker cancelTracker = dragTouchHandler.t;
                    if (cancelTracker != null) {
                        cancelTracker.clear();
                    }
                }
                // The gesture ends with r(null, 0) and l set back to −1, so later events stop at
                // the check above.
                dragTouchHandler.r(null, 0);
                dragTouchHandler.l = -1;
                return;
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        int kind = this.kind;
        Object target = this.target;
        boolean result = false;
        switch (kind) {
            default: {
                b0_2 dragTouchHandler = (b0_2) target;
                dragTouchHandler.x.onTouchEvent(event);
                int actionMasked = event.getActionMasked();
                y_2 dragInfo = null;
                if (actionMasked == 0) {
                    // A down event always restarts tracking: the previous tracker is recycled
                    // before a new one is obtained, so only one is held at a time.
                    dragTouchHandler.l = event.getPointerId(0);
                    dragTouchHandler.d = event.getX();
                    dragTouchHandler.e = event.getY();
                    VelocityTracker velocityTracker = dragTouchHandler.t;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                    }
                    dragTouchHandler.t = VelocityTracker.obtain();
                    if (dragTouchHandler.c == null) {
                        ArrayList items = dragTouchHandler.p;
                        if (!items.isEmpty()) {
                            View touchedView = dragTouchHandler.n(event);
                            // Searching p from the end picks the last-added entry whose holder
                            // view is the touched view.
                            for (int i = items.size() - 1; i >= 0; i--) {
                                y_2 itemInfo = (y_2) items.get(i);
                                if (itemInfo.e.a == touchedView) {
                                    dragInfo = itemInfo;
                                    break;
                                }
                            }
                        }
                        if (dragInfo != null) {
                            l1_2 viewHolder = dragInfo.e;
                            // The start point is shifted by that entry's i and j before the holder
                            // is taken up with r(holder, f).
                            dragTouchHandler.d -= dragInfo.i;
                            dragTouchHandler.e -= dragInfo.j;
                            dragTouchHandler.m(viewHolder, true);
                            // m.b(r, holder) runs only when the holder's view was present in a and
                            // was removed from it.
                            if (dragTouchHandler.a.remove(viewHolder.a)) {
                                dragTouchHandler.m.b(dragTouchHandler.r, viewHolder);
                            }
                            dragTouchHandler.r(viewHolder, dragInfo.f);
                            dragTouchHandler.t(dragTouchHandler.o, 0, event);
                        }
                    }
                } else if (actionMasked != 3 && actionMasked != 1) {
                    // Actions other than up and cancel only forward to k while a pointer is
                    // active.
                    int pointerId = dragTouchHandler.l;
                    if (pointerId != -1) {
                        int findPointerIndex = event.findPointerIndex(pointerId);
                        if (findPointerIndex >= 0) {
                            dragTouchHandler.k(actionMasked, findPointerIndex, event);
                        }
                    }
                } else {
                    // Up or cancel drops the active pointer and calls r(null, 0).
                    dragTouchHandler.l = -1;
                    dragTouchHandler.r(null, 0);
                }
                VelocityTracker velocityTracker = dragTouchHandler.t;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                // The gesture is claimed exactly when c is non-null, and RecyclerView then sends
                // the following events to onTouchEvent.
                return dragTouchHandler.c != null ? true : result;
            }
        }
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            default:
                // Only a true request ends the gesture; false is ignored.
                if (disallowIntercept) {
                    ((b0_2) target).r(null, 0);
                }
                return;
        }
    }
}
