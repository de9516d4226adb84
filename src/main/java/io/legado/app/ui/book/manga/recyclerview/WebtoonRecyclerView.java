package io.legado.app.ui.book.manga.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.functions.Function1;

/**
 * The vertical list of a manga chapter's pages. A long press goes to the long-tap listener;
 * when it reports the press handled, the view gives haptic feedback.
 */
public class WebtoonRecyclerView extends RecyclerView {
    private Function1<? super MotionEvent, Boolean> longTapListener;
    private final GestureDetector detector;

    public WebtoonRecyclerView(Context context) {
        this(context, null);
    }

    public WebtoonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                Function1<? super MotionEvent, Boolean> listener = longTapListener;
                if (listener != null && Boolean.TRUE.equals(listener.invoke(e))) {
                    performHapticFeedback(0);
                }
            }
        });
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
