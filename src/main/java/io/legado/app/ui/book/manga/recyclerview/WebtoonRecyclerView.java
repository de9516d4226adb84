package io.legado.app.ui.book.manga.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;
import gesture.LongTapDetector;
import kotlin.jvm.functions.Function1;

/**
 * The vertical list of a manga chapter's pages. A long press (LongTapDetector, TaskRunnable 11)
 * goes to the long-tap listener; when it reports the press handled, the view gives haptic feedback.
 */
public class WebtoonRecyclerView extends RecyclerView {
    private Function1<? super MotionEvent, Boolean> longTapListener;
    private final LongTapDetector detector;

    public WebtoonRecyclerView(Context context) {
        this(context, null);
    }

    public WebtoonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new LongTapDetector(this);
    }

    public Function1<? super MotionEvent, Boolean> getLongTapListener() {
        return longTapListener;
    }

    public void setLongTapListener(Function1<? super MotionEvent, Boolean> listener) {
        this.longTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        detector.onTouchEvent(e);
        return super.onTouchEvent(e);
    }
}
