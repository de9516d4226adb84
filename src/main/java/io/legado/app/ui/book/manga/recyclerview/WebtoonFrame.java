package io.legado.app.ui.book.manga.recyclerview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import reader.TapCallback;

/**
 * Frame around the manga list that turns single taps into zone taps: the top third opens the
 * menu (onTopTap), the left and right thirds below it turn pages (unless tapLocked).
 * The zones are in screen coordinates.
 */
public class WebtoonFrame extends FrameLayout {
    /** Horizontal movement below which a touch still counts as a tap, in pixels. */
    public static int dragThresholdX;
    public final RectF topRect = new RectF();
    public final RectF leftRect = new RectF();
    public final RectF rightRect = new RectF();
    public boolean tapLocked;
    public TapCallback onTopTap;
    public TapCallback onLeftTap;
    public TapCallback onRightTap;
    private final GestureDetector detector;

    public WebtoonFrame(Context context) {
        this(context, null);
    }

    public WebtoonFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragThresholdX = ViewConfiguration.get(context).getScaledTouchSlop();
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e);
                return true;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        float w = getWidth();
        float h = getHeight();
        topRect.set(loc[0], loc[1], loc[0] + w, loc[1] + h / 3f);
        leftRect.set(loc[0], loc[1] + h / 3f, loc[0] + w / 3f, loc[1] + h);
        rightRect.set(loc[0] + w * 2f / 3f, loc[1] + h / 3f, loc[0] + w, loc[1] + h);
    }

    private void onTap(MotionEvent event) {
        if (topRect.contains(event.getRawX(), event.getRawY())) {
            if (onTopTap != null) {
                onTopTap.invoke();
            }
        } else if (leftRect.contains(event.getRawX(), event.getRawY()) && !tapLocked) {
            if (onLeftTap != null) {
                onLeftTap.invoke();
            }
        } else if (rightRect.contains(event.getRawX(), event.getRawY()) && !tapLocked) {
            if (onRightTap != null) {
                onRightTap.invoke();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
