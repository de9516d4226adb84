/*
 * Implements drag selection over a RecyclerView for a FastScroller2; kind 0 is the only kind
 * handled, and any other kind throws IllegalStateException. Intercept claims a down inside the
 * track's x range while the scroller's state is 1, records the pressed index, and copies the
 * current selection into the SelectionHelper so selection modes can compare against it. While
 * state is non-zero, onTouchEvent turns the first move into a drag at the pressed index. It sets
 * an auto-scroll speed when the finger is in the top or bottom edge zone, otherwise updates the
 * selection under the finger, and ends the drag on up or cancel. A disallow-intercept request
 * stops the drag and resets state to 0.
 */
package app.scroll;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

/**
 * Kind 0 drives drag selection for a FastScroller2. The other kind (ItemTouchHelper's own
 * item-touch listener) is in pending/app/scroll/RecyclerTouchListener.java; a kind not held here
 * throws IllegalStateException.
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
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                event.getClass();
                FastScroller2 scroller = (FastScroller2) target;
                // State 0 means no drag is active, and every event is then ignored.
                if (scroller.state != 0) {
                    event.getX();
                    event.getY();
                    MotionEvent.actionToString(event.getAction());
                    int action = event.getAction() & 0xff;
                    // Up (1) and cancel (3) skip to the shared finish below, and actions other
                    // than move return.
                    if (action != 1) {
                        if (action == 2) {
                            // A press recorded by intercept becomes a drag at the pressed index on
                            // the first move; selectedIndex then goes back to −1 so the drag
                            // starts only once.
                            int pendingIndex = scroller.selectedIndex;
                            if (pendingIndex != -1) {
                                scroller.startDragAt(pendingIndex);
                                scroller.selectedIndex = -1;
                            }
                            float y = event.getY();
                            float minThumbPos = scroller.minThumbPos;
                            // The top edge zone is y within [minThumbPos, upperBound] and above
                            // touchStart. The fraction is ≤ 0, so scrollDelta points upward and
                            // grows with depth: upperBound 200, edgeSize 100, maxScrollStep 30 and
                            // y 150 give −0.5 and −15. The int cast truncates toward zero, so a
                            // fraction of −0.01 gives 0.
                            if (y <= scroller.upperBound && minThumbPos <= y && y < scroller.touchStart) {
                                scroller.touchX = event.getX();
                                scroller.touchY = event.getY();
                                float fraction = (y - scroller.upperBound) / scroller.edgeSize;
                                scroller.scrollDelta = (int) (scroller.maxScrollStep * fraction);
                                // Auto-scroll is scheduled once, on entering the zone. touchStart
                                // then moves to upperBound, so later moves anywhere below
                                // upperBound in the zone keep counting, even if they go back down.
                                if (!scroller.isDragging) {
                                    scroller.isDragging = true;
                                    scroller.scheduleAutoScroll();
                                    scroller.touchStart = scroller.upperBound;
                                }
                            } else if (scroller.isLeftAligned && y < minThumbPos && scroller.isDragging) {
                                scroller.touchX = event.getX();
                                scroller.touchY = scroller.minThumbPos;
                                scroller.scrollDelta = scroller.maxScrollStep * -1;
                                scroller.scheduleAutoScroll();
                            } else {
                                float lowerBound = scroller.lowerBound;
                                float trackLength = scroller.trackLength;
                                // The bottom edge zone mirrors the top: y within [lowerBound,
                                // trackLength] and below touchStart, with a positive fraction. For
                                // example, lowerBound 800, edgeSize 100, y 850 and step 30 give
                                // 15.
                                if (y <= trackLength && lowerBound <= y && y > scroller.touchStart) {
                                    scroller.touchX = event.getX();
                                    scroller.touchY = event.getY();
                                    float fraction = (y - scroller.lowerBound) / scroller.edgeSize;
                                    scroller.scrollDelta = (int) (scroller.maxScrollStep * fraction);
                                    // hasMoved marks the bottom zone the way isDragging marks the
                                    // top one.
                                    if (!scroller.hasMoved) {
                                        scroller.hasMoved = true;
                                        scroller.scheduleAutoScroll();
                                        scroller.touchStart = scroller.lowerBound;
                                    }
                                } else if (scroller.isRightAligned && y > trackLength && scroller.hasMoved) {
                                    scroller.touchX = event.getX();
                                    scroller.touchY = trackLength;
                                    scroller.scrollDelta = scroller.maxScrollStep;
                                    scroller.scheduleAutoScroll();
                                } else {
                                    // Outside every zone both flags are cleared, the touch point
                                    // is set to Float.MIN_VALUE, and any pending auto-scroll
                                    // runnable is removed from the list view.
                                    scroller.isDragging = false;
                                    scroller.hasMoved = false;
                                    scroller.touchX = Float.MIN_VALUE;
                                    scroller.touchY = Float.MIN_VALUE;
                                    if (scroller.autoScrollPending) {
                                        scroller.autoScrollPending = false;
                                        View listView = scroller.recyclerView;
                                        if (listView != null) {
                                            listView.removeCallbacks((Runnable) scroller.scrollRunnable.getValue());
                                        }
                                    }
                                }
                            }
                            // Selection follows the finger only while no edge zone is active.
                            if (!scroller.isDragging && !scroller.hasMoved) {
                                scroller.updateSelection(view, event.getX(), event.getY());
                            }
                            return;
                        }
                        if (action != 3) {
                            return;
                        }
                    }
                    // On up or cancel, a press that never moved still starts its drag here, the
                    // last position is applied to the selection when no zone is active, and the
                    // drag then stops at currentIndex.
                    int pendingIndex = scroller.selectedIndex;
                    if (pendingIndex != -1) {
                        scroller.startDragAt(pendingIndex);
                        scroller.selectedIndex = -1;
                    }
                    if (!scroller.isDragging && !scroller.hasMoved) {
                        scroller.updateSelection(view, event.getX(), event.getY());
                    }
                    scroller.stopDrag(scroller.currentIndex);
                }
                return;
            }
            default:
                throw new IllegalStateException("RecyclerTouchListener kind " + kind);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        int kind = this.kind;
        Object target = this.target;
        boolean result = false;
        switch (kind) {
            case 0: {
                FastScroller2 scroller = (FastScroller2) target;
                event.getClass();
                event.getX();
                event.getY();
                MotionEvent.actionToString(event.getAction());
                RecyclerView.Adapter adapter = view.getAdapter();
                // A list with no adapter or no items is never intercepted.
                if (adapter == null || adapter.getItemCount() == 0) {
                    return result;
                }
                int action = event.getAction() & 0xff;
                if (action != 0) {
                    if (action == 1) {
                        int state = scroller.state;
                        // On up the gesture is claimed only in states 16 and 17.
                        if (state == 16 || state == 17) {
                            result = true;
                        }
                        // A pending press that never became a drag is stopped at its own index,
                        // and a started drag (dragStartIndex not −1) stops at currentIndex.
                        int pendingIndex = scroller.selectedIndex;
                        if (pendingIndex != -1) {
                            scroller.stopDrag(pendingIndex);
                            scroller.selectedIndex = -1;
                        }
                        if (scroller.dragStartIndex != -1) {
                            scroller.stopDrag(scroller.currentIndex);
                        }
                        return result;
                    }
                    if (action != 2) {
                        if (action != 3) {
                            return result;
                        }
                        // Cancel runs the same cleanup as up but always returns false.
                        int pendingIndex = scroller.selectedIndex;
                        if (pendingIndex != -1) {
                            scroller.stopDrag(pendingIndex);
                            scroller.selectedIndex = -1;
                        }
                        if (scroller.dragStartIndex != -1) {
                            scroller.stopDrag(scroller.currentIndex);
                        }
                        return result;
                    }
                    // Moves are claimed only in states 16 and 17; actions other than down, up,
                    // move and cancel return false.
                    int state = scroller.state;
                    if (state != 16 && state != 17) {
                        return result;
                    }
                } else {
                    // touchStart is recorded on every down, before the state and x checks, so the
                    // edge zones in onTouchEvent compare against it later.
                    scroller.touchStart = event.getY();
                    if (scroller.state != 1) {
                        return result;
                    }
                    float x = event.getX();
                    // The down must fall strictly between trackStart and trackEnd; a touch exactly
                    // on either bound is not claimed.
                    if (!(x > scroller.trackStart) || !(x < scroller.trackEnd)) {
                        return result;
                    }
                    int hitIndex = FastScroller2.indexAt(view, event.getX(), event.getY());
                    scroller.selectedIndex = hitIndex;
                    // When an item was hit, the current selection is copied into selectedKeys,
                    // which stays empty when getSelectionSet returns null. pressedSelected then
                    // records whether the pressed item's key was in that copy; applySelection
                    // reads both during the drag.
                    if (hitIndex != -1) {
                        SelectionHelper selectionHelper = scroller.callbacks;
                        Set selectedKeys = selectionHelper.selectedKeys;
                        selectedKeys.clear();
                        Set selectionSet = selectionHelper.getSelectionSet();
                        if (selectionSet != null) {
                            selectedKeys.addAll(selectionSet);
                        }
                        selectionHelper.pressedSelected = selectedKeys.contains(selectionHelper.getKeyAt(hitIndex));
                    }
                }
                // This is reached from a claimed down, even when no item was hit and selectedIndex
                // is −1, or from a move in state 16 or 17.
                result = true;
                return result;
            }
            default:
                throw new IllegalStateException("RecyclerTouchListener kind " + kind);
        }
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                if (disallowIntercept) {
                    FastScroller2 scroller = (FastScroller2) target;
                    // Either path ends with stopDrag, and state then returns to 0, so onTouchEvent
                    // ignores the rest of the gesture.
                    if (scroller.state != 0) {
                        scroller.stopDrag(scroller.currentIndex);
                    } else {
                        scroller.stopDrag(-1);
                    }
                    scroller.state = 0;
                }
                return;
            default:
                throw new IllegalStateException("RecyclerTouchListener kind " + kind);
        }
    }
}
