/*
 * Touch handler for a TextView that finds the link under the finger and, after a 600 ms press on
 * that link, posts a runnable carrying the link's url to onLinkLongClick. links holds
 * Pair(Pair(start, end), url) entries, and the first range containing the touch offset wins. Down
 * on a link schedules the runnable and move over a link consumes the event. Up cancels the
 * runnable unless longPressActive is set, and cancel always cancels it. The view's own long-click
 * is switched off on every event and turned back on only by up or cancel. Events the handler does
 * not consume go to LinkMovementMethod.
 */
package app.book.coroutine;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import app.widget.DelayedLinkRunnable;
import kotlin.Pair;

/**
 * 链接长按处理
 */
public final class LinkLongClickHandler extends LinkMovementMethod {

    public final TextView textView;
    public final ArrayList links;
    public final Function1 onLinkLongClick;
    public boolean longPressActive;
    public DelayedLinkRunnable pendingLongPress;

    public LinkLongClickHandler(TextView textView, ArrayList links,
                                Function1 onLinkLongClick) {
        this.textView = textView;
        this.links = links;
        this.onLinkLongClick = onLinkLongClick;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        widget.getClass();
        buffer.getClass();
        event.getClass();
        View textView = this.textView;
        // Switched off first on every event so the view's own long-click cannot compete with the
        // link long press.
        textView.setLongClickable(false);

        // Shifts the touch point by the total padding so it addresses the text layout, e.g. x=120
        // with 20 left padding gives 100, then finds the line and the nearest character offset.
        int x = ((int) event.getX()) - widget.getTotalPaddingLeft();
        int y = ((int) event.getY()) - widget.getTotalPaddingTop();
        int line = widget.getLayout().getLineForVertical(y);
        int offset = widget.getLayout().getOffsetForHorizontal(line, x);

        // The box carries the found url into the delayed runnable built below.
        Ref.ObjectRef box = new Ref.ObjectRef();
        ArrayList links = this.links;
        for (Object linkObj : links) {
            Pair link = (Pair) linkObj;
            Pair range = (Pair) link.getFirst();
            String url = (String) link.getSecond();
            // Both bounds are inclusive: range (5, 10) matches offsets 5 through 10.
            if (((Number) range.getFirst()).intValue() <= offset && offset <= ((Number) range.getSecond()).intValue()) {
                box.element = url;
                break;
            }
        }

        // MotionEvent action codes: 0 down, 1 up, 2 move, 3 cancel. Any other action, such as a
        // secondary pointer, falls through to super.
        int action = event.getAction();
        if (action != 3) {
            if (action != 1) {
                if (action != 2) {
                    if (action == 0) {
                        // A new press first cancels any runnable left over from an earlier press.
                        DelayedLinkRunnable runnable = this.pendingLongPress;
                        if (runnable != null) {
                            textView.removeCallbacks(runnable);
                            this.pendingLongPress = null;
                        }
                        this.longPressActive = false;
                        if (box.element != null) {
                            textView.setLongClickable(false);
                            DelayedLinkRunnable lpRunnable = new DelayedLinkRunnable(2, box, this, this.onLinkLongClick);
                            // Posted on the view and kept in pendingLongPress, so removeCallbacks
                            // with the same instance can cancel it.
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
                // Releasing before the 600 ms delay cancels the long press. The up event still
                // falls through to super, which handles clicks on clickable spans.
                textView.setLongClickable(true);
                if (!this.longPressActive) {
                    DelayedLinkRunnable runnable = this.pendingLongPress;
                    if (runnable != null) {
                        textView.removeCallbacks(runnable);
                        this.pendingLongPress = null;
                    }
                    this.longPressActive = false;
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
        // Reached by down away from a link, by moves away from a link, and by every up.
        return super.onTouchEvent(widget, buffer, event);
    }
}
