package utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * A debounced function: run() asks for a call, and the function runs on the main thread once no
 * further run() came for wait milliseconds. An owner cancels a waiting call by removing task from
 * handler and resetting pending, lastCallTime (-1) and lastInvokeTime (0).
 */
public class DelayedFunction {
    /** The main-thread handler every debounced function posts to. */
    public static final Lazy<Handler> handler = LazyKt.lazy(() -> new Handler(Looper.getMainLooper()));

    public final long wait;
    public final Function0<?> function;
    /** Set while task is posted. */
    public boolean pending;
    /** Uptime of the last run(), -1 before the first. */
    public long lastCallTime = -1L;
    /** Uptime of the last call of the function, 0 before the first. */
    public long lastInvokeTime;
    public final Runnable task = this::onTimer;

    public DelayedFunction(long wait, Function0<?> function) {
        this.wait = wait;
        this.function = function;
    }

    public void run() {
        lastCallTime = SystemClock.uptimeMillis();
        if (!pending) {
            pending = true;
            handler.getValue().postDelayed(task, wait);
        }
    }

    private void onTimer() {
        long now = SystemClock.uptimeMillis();
        long quiet = now - lastCallTime;
        if (quiet < wait) {
            // A later run() came: wait out the rest of its window.
            handler.getValue().postDelayed(task, wait - quiet);
            return;
        }
        pending = false;
        lastInvokeTime = now;
        function.invoke();
    }
}
