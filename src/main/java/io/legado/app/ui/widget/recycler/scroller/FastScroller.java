package io.legado.app.ui.widget.recycler.scroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.legado.app.lib.theme.view.ThemeTint;

/**
 * Fast-scroll handle laid over a list: it follows the first RecyclerView among its siblings (or
 * inside one, such as a refresh layout), shows its position as a handle on a track, and dragging
 * the handle scrolls that list. Hidden while the list fits on screen.
 */
public class FastScroller extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private RecyclerView recyclerView;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            invalidate();
        }
    };

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        handlePaint.setColor(ThemeTint.accentColor(context));
        trackPaint.setColor(0x22000000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount() && recyclerView == null; i++) {
                View child = group.getChildAt(i);
                // a list inside a sibling (a refresh layout) counts too
                for (int j = 0; child instanceof ViewGroup && !(child instanceof RecyclerView) && j < ((ViewGroup) child).getChildCount(); j++) {
                    if (((ViewGroup) child).getChildAt(j) instanceof RecyclerView) {
                        child = ((ViewGroup) child).getChildAt(j);
                    }
                }
                if (child instanceof RecyclerView) {
                    recyclerView = (RecyclerView) child;
                    recyclerView.addOnScrollListener(scrollListener);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (24 * density), widthMeasureSpec);
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private boolean scrollable() {
        RecyclerView rv = recyclerView;
        return rv != null && rv.computeVerticalScrollRange() > rv.computeVerticalScrollExtent();
    }

    private float handleHeight() {
        return 48 * density;
    }

    private float handleTop() {
        RecyclerView rv = recyclerView;
        int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
        float travel = getHeight() - handleHeight();
        if (range <= 0 || travel <= 0) {
            return 0;
        }
        return travel * rv.computeVerticalScrollOffset() / range;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!scrollable()) {
            return;
        }
        float width = 6 * density;
        float right = getWidth() - getPaddingRight();
        float left = right - width;
        rect.set(left, 0, right, getHeight());
        canvas.drawRoundRect(rect, width / 2, width / 2, trackPaint);
        float top = handleTop();
        rect.set(left, top, right, top + handleHeight());
        canvas.drawRoundRect(rect, width / 2, width / 2, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float top = handleTop();
                if (event.getY() < top - handleHeight() / 2 || event.getY() > top + handleHeight() * 1.5f) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                scrollTo(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    // Scrolls the list so its position matches the handle centred at y
    private void scrollTo(float y) {
        RecyclerView rv = recyclerView;
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        float fraction = (y - handleHeight() / 2) / (getHeight() - handleHeight());
        fraction = Math.max(0f, Math.min(1f, fraction));
        int position = Math.round(fraction * (adapter.getItemCount() - 1));
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else {
            rv.scrollToPosition(position);
        }
        invalidate();
    }
}
