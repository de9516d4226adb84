/*
 * LiveData that allows at most one emission per 1000 ms window. A value set inside the window is
 * held in pendingValue and a delayed flush is scheduled for the window's end, replacing any flush
 * already scheduled. setValue synchronizes on this instance. flushPending emits the held value,
 * and flushRunnable is the callback posted for the delayed flush.
 */
package app.book.coroutine;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import app.async.DispatchRunnable;

/**
 * 节流 LiveData — 单位窗口内只发射最后一个值
 */
public final class ThrottledLiveData extends MutableLiveData {

    public final int delayMillis;
    public final Handler handler;
    public final DispatchRunnable flushRunnable;
    public Object pendingValue;
    public long lastEmitTime;

    public ThrottledLiveData() {
        int delayMillis = 1000;
        this.delayMillis = delayMillis;
        // The delayed flush runs on the main looper. MutableLiveData.setValue asserts the main
        // thread, so the immediate path still needs callers on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.flushRunnable = new DispatchRunnable(this, 24);
    }

    /**
     * This emits the held value and updates lastEmitTime without clearing pendingValue. A null
     * value is never emitted.
     */
    public static void flushPending(ThrottledLiveData liveData) {
        Object value = liveData.pendingValue;
        if (value != null) {
            liveData.lastEmitTime = System.currentTimeMillis();
            liveData.emitNow(value);
        }
    }

    @Override
    public final void setValue(Object value) {
        synchronized (this) {
            this.pendingValue = value;
            // E.g. last emit at 10,000 ms and a set at 10,400: endTime is 11,000, so a flush is
            // posted 600 ms later. A set at 11,200 gives -200 and emits at once.
            long endTime = this.lastEmitTime + this.delayMillis;
            long now = System.currentTimeMillis();
            if (endTime - now > 0) {
                // Removing before posting keeps only one flush pending, and that flush carries the
                // newest value, since pendingValue was just overwritten.
                this.handler.removeCallbacks(this.flushRunnable);
                this.handler.postDelayed(this.flushRunnable, endTime - now);
            } else {
                this.handler.removeCallbacks(this.flushRunnable);
                // Cancels any held flush before emitting directly, so an older held value is not
                // emitted after this one.
                this.lastEmitTime = System.currentTimeMillis();
                super.setValue(value);
            }
        }
    }

    // 绕过节流直接交给父类
    private void emitNow(Object value) {
        super.setValue(value);
    }
}
