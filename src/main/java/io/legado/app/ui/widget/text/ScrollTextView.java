package io.legado.app.ui.widget.text;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that scrolls its own text. While its text can scroll, the parent is kept from taking
 * the touch, so it works inside scrolling containers.
 */
public class ScrollTextView extends AppCompatTextView {
    // Action last posted to this view; a posted runnable runs it only while it is still this one
    public Object pendingAction;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(ScrollingMovementMethod.getInstance());
        setVerticalScrollBarEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(canScroll);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }
}
