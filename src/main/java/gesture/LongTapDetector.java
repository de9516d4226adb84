package gesture;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.task2.TaskRunnable;

import io.legado.app.ui.book.manga.recyclerview.WebtoonRecyclerView;

/**
 * Watches the webtoon list's touches for a long press: a press held within the touch slop for the
 * long-press timeout runs the list's long tap (TaskRunnable 11) with the press's down event
 * (lastEvent). A move past the slop, a lift, a cancel or a second finger drops it.
 */
public final class LongTapDetector {
    /** The down event of the last press; null before the first one. */
    public MotionEvent lastEvent;
    private final WebtoonRecyclerView view;
    private final int touchSlop;
    private final Runnable longTap;

    public LongTapDetector(WebtoonRecyclerView view) {
        this.view = view;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.longTap = new TaskRunnable(view, 11, this);
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (lastEvent != null) {
                    lastEvent.recycle();
                }
                lastEvent = MotionEvent.obtain(event);
                view.removeCallbacks(longTap);
                view.postDelayed(longTap, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastEvent != null && (Math.abs(event.getX() - lastEvent.getX()) > touchSlop
                        || Math.abs(event.getY() - lastEvent.getY()) > touchSlop)) {
                    view.removeCallbacks(longTap);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                view.removeCallbacks(longTap);
                break;
            default:
                break;
        }
    }
}
