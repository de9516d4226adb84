/*
 * Maps a touch on a TextView to a character offset, finds the first link whose inclusive range
 * covers it, and drives both a 600 ms long-press runnable and a debounced click. links holds
 * Triple(Pair(start, end), long-press value, click value): the second element goes to the
 * long-press runnable and the third to onLinkClick. Down on a link schedules the runnable. Up
 * before longPressActive is set cancels the runnable and reports a click at most once per 200 ms.
 * Cancel clears all pending state.
 */
package app.book.coroutine;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import app.widget.DelayedLinkRunnable;
import kotlin.Pair;
import kotlin.Triple;

/**
 * 长按链接触摸处理
 */
public final class LinkLongPressTouchHandler extends LinkMovementMethod {

    public final ArrayList links;
    public final TextView textView;
    public final Function1 onLinkClick;
    public final Function1 onLinkLongClick;
    public boolean longPressActive;
    public DelayedLinkRunnable pendingLongPress;
    /**
     * Time of the last reported click in milliseconds; it starts at 0, so the first click always
     * passes the 200 ms check.
     */
    public long lastClickTime;

    public LinkLongPressTouchHandler(ArrayList links, TextView textView,
                                     Function1 onLinkClick, Function1 onLinkLongClick) {
        this.links = links;
        this.textView = textView;
        this.onLinkClick = onLinkClick;
        this.onLinkLongClick = onLinkLongClick;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        widget.getClass();
        buffer.getClass();
        event.getClass();
        int offset = computeOffset(widget, event);
        String clickedUrl;
        Ref.ObjectRef box;
        {
            box = new Ref.ObjectRef();
            clickedUrl = null;
            ArrayList links = this.links;
            Iterator iterator = links.iterator();
            while (true) {
                if (!iterator.hasNext()) break;
                Triple link = (Triple) iterator.next();
                Pair range = (Pair) link.getFirst();
                String url = (String) link.getSecond();
                String link2 = (String) link.getThird();
                // Bounds are inclusive and the first matching entry wins; box gets the long-press
                // value and clickedUrl the click value.
                if (((Number) range.getFirst()).intValue() <= offset && offset <= ((Number) range.getSecond()).intValue()) {
                    box.element = url;
                    clickedUrl = link2;
                    break;
                }
            }
        }

        // Unlike LinkLongClickHandler, long-click is not switched off at the start of every event,
        // only on down or move over a link.
        View textView = this.textView;
        int action = event.getAction();
        if (action != 3) {
            if (action != 1) {
                if (action != 2) {
                    if (action == 0) {
                        DelayedLinkRunnable runnable = this.pendingLongPress;
                        if (runnable != null) {
                            textView.removeCallbacks(runnable);
                            this.pendingLongPress = null;
                        }
                        this.longPressActive = false;
                        if (box.element != null) {
                            textView.setLongClickable(false);
                            // Posted on the view and kept in pendingLongPress so a later down, up
                            // or cancel can remove this exact instance.
                            DelayedLinkRunnable lpRunnable = new DelayedLinkRunnable(1, box, this, this.onLinkLongClick);
                            textView.postDelayed(lpRunnable, 600L);
                            this.pendingLongPress = lpRunnable;
                            return true;
                        }
                    }
                } else if (box.element != null) {
                    // Moves over a link are consumed so LinkMovementMethod does not act on them;
                    // moves elsewhere reach super.
                    textView.setLongClickable(false);
                    return true;
                }
            } else {
                textView.setLongClickable(true);
                // When longPressActive is set, this whole block is skipped and the up goes to
                // super without a click.
                if (!this.longPressActive) {
                    DelayedLinkRunnable runnable = this.pendingLongPress;
                    if (runnable != null) {
                        textView.removeCallbacks(runnable);
                        this.pendingLongPress = null;
                    }
                    this.longPressActive = false;
                    if (clickedUrl != null) {
                        long now = System.currentTimeMillis();
                        // Clicks within 200 ms of the last reported one are dropped: a last click
                        // at 1000 and an up at 1150 gives 150, so nothing is invoked, yet the
                        // event is still consumed.
                        if (now - this.lastClickTime > 200L) {
                            this.lastClickTime = now;
                            this.onLinkClick.invoke(clickedUrl);
                        }
                        // Returned whether or not the click fired, so super never sees an up on a
                        // link that has a click value.
                        return true;
                    }
                }
            }
        } else {
            // Cancel always clears the pending runnable and the flag, and consumes the event.
            textView.setLongClickable(true);
            DelayedLinkRunnable runnable = this.pendingLongPress;
            if (runnable != null) {
                textView.removeCallbacks(runnable);
                this.pendingLongPress = null;
            }
            this.longPressActive = false;
            return true;
        }
        // Reached by down or move away from a link, and by an up that is off a link, that lacks a
        // click value, or that comes after longPressActive is set.
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Subtracts the total padding so the point is relative to the text layout, then finds the line
     * from y and the nearest offset from x. getLayout() is dereferenced without a check, so the
     * widget must already be laid out.
     */
    private int computeOffset(TextView widget, MotionEvent event) {
        int x = ((int) event.getX()) - widget.getTotalPaddingLeft();
        int y = ((int) event.getY()) - widget.getTotalPaddingTop();
        int line = widget.getLayout().getLineForVertical(y);
        return widget.getLayout().getOffsetForHorizontal(line, x);
    }
}
