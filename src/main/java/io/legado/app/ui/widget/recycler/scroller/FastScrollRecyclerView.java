package io.legado.app.ui.widget.recycler.scroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.legado.app.lib.theme.view.ThemeTint;

/**
 * Vertical list with a draggable fast-scroll handle on its right edge. The track shows behind the
 * handle, and while dragging a bubble shows the first visible position (1-based).
 */
public class FastScrollRecyclerView extends RecyclerView {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private boolean fastScrollEnabled = true;
    private boolean trackVisible = true;
    private boolean bubbleVisible = true;
    private boolean dragging;

    public FastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        int accent = ThemeTint.accentColor(context);
        handlePaint.setColor(accent);
        trackPaint.setColor(0x22000000);
        bubbleTextPaint.setColor(0xFFFFFFFF);
        bubbleTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        bubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    public void setFastScrollEnabled(boolean enabled) {
        this.fastScrollEnabled = enabled;
        if (!enabled) {
            dragging = false;
        }
        invalidate();
    }

    public void setTrackVisible(boolean visible) {
        this.trackVisible = visible;
        invalidate();
    }

    public void setBubbleVisible(boolean visible) {
        this.bubbleVisible = visible;
        invalidate();
    }

    private float handleWidth() {
        return 6 * density;
    }

    private float handleHeight() {
        return 48 * density;
    }

    // True when the content is taller than the list, so there is something to fast-scroll
    private boolean scrollable() {
        return computeVerticalScrollRange() > computeVerticalScrollExtent();
    }

    private float handleTop() {
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        float travel = getHeight() - getPaddingTop() - getPaddingBottom() - handleHeight();
        if (range <= 0 || travel <= 0) {
            return getPaddingTop();
        }
        return getPaddingTop() + travel * computeVerticalScrollOffset() / range;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!fastScrollEnabled || !scrollable()) {
            return;
        }
        float right = getWidth() - getPaddingRight();
        float left = right - handleWidth();
        if (trackVisible) {
            rect.set(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
            canvas.drawRoundRect(rect, handleWidth() / 2, handleWidth() / 2, trackPaint);
        }
        float top = handleTop();
        rect.set(left, top, right, top + handleHeight());
        canvas.drawRoundRect(rect, handleWidth() / 2, handleWidth() / 2, handlePaint);
        if (dragging && bubbleVisible) {
            String label = String.valueOf(firstVisiblePosition() + 1);
            float r = 28 * density;
            float cx = left - 12 * density - r;
            float cy = Math.max(r, Math.min(getHeight() - r, top + handleHeight() / 2));
            canvas.drawCircle(cx, cy, r, handlePaint);
            canvas.drawText(label, cx, cy - (bubbleTextPaint.ascent() + bubbleTextPaint.descent()) / 2, bubbleTextPaint);
        }
    }

    private int firstVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return Math.max(0, ((LinearLayoutManager) lm).findFirstVisibleItemPosition());
        }
        return getChildCount() > 0 ? Math.max(0, getChildAdapterPosition(getChildAt(0))) : 0;
    }

    // Touches within the handle's column start a drag
    private boolean onHandleColumn(MotionEvent e) {
        float touchWidth = 24 * density;
        float top = handleTop();
        return e.getX() >= getWidth() - getPaddingRight() - touchWidth
                && e.getY() >= top - touchWidth / 2 && e.getY() <= top + handleHeight() + touchWidth / 2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (fastScrollEnabled && scrollable() && e.getActionMasked() == MotionEvent.ACTION_DOWN && onHandleColumn(e)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                scrollToFraction((e.getY() - getPaddingTop() - handleHeight() / 2)
                        / (getHeight() - getPaddingTop() - getPaddingBottom() - handleHeight()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void scrollToFraction(float fraction) {
        Adapter<?> adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        float f = Math.max(0f, Math.min(1f, fraction));
        int position = Math.round(f * (adapter.getItemCount() - 1));
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
        invalidate();
    }
}
