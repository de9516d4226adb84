package app.book.coroutine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import app.async.DispatchRunnable;

import kotlin.jvm.functions.Function0;

/**
 * A throttle of an action: a call runs it at once unless an earlier run is still inside its
 * interval (then the call is dropped); timeoutMillis (-1 for none) caps the wait from the last
 * run. With repeating set, the end of the interval runs the action once more.
 */
public final class BackoffTimer implements Function0<Object> {
    public final long intervalMillis;
    public final long timeoutMillis;
    public final boolean repeating;
    public final Function0<?> action;
    /** True while an interval runs. */
    public boolean pending;
    public long startedAt;
    public long lastFiredAt;
    /** What the last run of the action gave. */
    public Object result;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BackoffTimer(long intervalMillis, long timeoutMillis, boolean repeating, Function0<?> action) {
        this.intervalMillis = intervalMillis;
        this.timeoutMillis = timeoutMillis;
        this.repeating = repeating;
        this.action = action;
    }

    @Override
    public Object invoke() {
        long now = SystemClock.uptimeMillis();
        if (!pending) {
            pending = true;
            startedAt = now;
            lastFiredAt = now;
            result = action.invoke();
            scheduleAfter(intervalMillis);
        }
        return result;
    }

    /** Whether the interval (or the timeout from the last run) is over at currentTime. */
    public boolean isExpired(long currentTime) {
        return currentTime - startedAt >= intervalMillis
                || (timeoutMillis != -1L && currentTime - lastFiredAt >= timeoutMillis);
    }

    /** Checks the interval again after delay ms (DispatchRunnable 26). */
    public void scheduleAfter(long delay) {
        handler.postDelayed(new DispatchRunnable(this, 26), Math.max(delay, 0L));
    }
}
