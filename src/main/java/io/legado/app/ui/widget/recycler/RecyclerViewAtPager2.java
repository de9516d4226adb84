package io.legado.app.ui.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler view inside a ViewPager2: keeps drags along its own scroll direction from the pager,
 * and lets the pager have drags across it or past its ends.
 */
public class RecyclerViewAtPager2 extends RecyclerView {
    private final int touchSlop;
    private float startX;
    private float startY;

    public RecyclerViewAtPager2(Context context) {
        this(context, null);
    }

    public RecyclerViewAtPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - startX;
                float dy = ev.getY() - startY;
                if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    break;
                }
                LayoutManager lm = getLayoutManager();
                boolean vertical = lm == null || lm.canScrollVertically();
                boolean keep;
                if (vertical) {
                    // Keep vertical drags the list can follow; give horizontal ones to the pager
                    keep = Math.abs(dy) > Math.abs(dx) && canScrollVertically(dy > 0 ? -1 : 1);
                } else {
                    keep = Math.abs(dx) > Math.abs(dy) && canScrollHorizontally(dx > 0 ? -1 : 1);
                }
                getParent().requestDisallowInterceptTouchEvent(keep);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
