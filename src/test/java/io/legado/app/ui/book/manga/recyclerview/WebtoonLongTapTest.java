package io.legado.app.ui.book.manga.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebtoonLongTapTest {
    /** A press held still on the webtoon list reaches its long-tap listener with the down event; one that moves away does not. */
    @Test
    public void aHeldPressIsALongTapAndAMovedOneIsNot() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WebtoonRecyclerView list = new WebtoonRecyclerView(activity);
        activity.setContentView(list);
        MotionEvent[] tapped = new MotionEvent[1];
        list.setLongTapListener(event -> {
            tapped[0] = event;
            return true;
        });
        long held = ViewConfiguration.getLongPressTimeout() + 10;
        long now = SystemClock.uptimeMillis();

        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40f, 60f, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 200f, 60f, 0));
        ShadowLooper.idleMainLooper(held, TimeUnit.MILLISECONDS);
        assertNull(tapped[0]);

        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40f, 60f, 0));
        ShadowLooper.idleMainLooper(held, TimeUnit.MILLISECONDS);
        assertEquals(40f, tapped[0].getX(), 0f);
        assertEquals(60f, tapped[0].getY(), 0f);
    }
}
