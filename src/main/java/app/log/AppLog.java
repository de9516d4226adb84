package app.log;

import android.util.Log;

import app.book.coroutine.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import splitties.init.AppCtxKt;

/**
 * The app's own log: the latest messages (newest first) with their errors, kept for the log
 * screen, and also written to logcat. A message can be shown as a toast as well.
 */
public final class AppLog {
    /** At most this many entries are kept; the oldest drop out. */
    public static final int MAX_SIZE = 100;

    /** One logged message: when, what, and the error if any. */
    public static final class Entry {
        public final long time;
        public final String message;
        public final Throwable throwable;

        public Entry(long time, String message, Throwable throwable) {
            this.time = time;
            this.message = message;
            this.throwable = throwable;
        }
    }

    private static final LinkedList<Entry> logs = new LinkedList<>();

    private AppLog() {
    }

    public static void put(String message) {
        put(message, null, false);
    }

    public static void put(String message, Throwable throwable) {
        put(message, throwable, false);
    }

    /** Records the message (and error), logs it to logcat and, if toast, shows it. */
    public static void put(String message, Throwable throwable, boolean toast) {
        String text = message == null ? "" : message;
        synchronized (logs) {
            logs.addFirst(new Entry(System.currentTimeMillis(), text, throwable));
            while (logs.size() > MAX_SIZE) {
                logs.removeLast();
            }
        }
        if (throwable != null) {
            Log.e("AppLog", text, throwable);
        } else {
            Log.i("AppLog", text);
        }
        if (toast) {
            ToastUtils.showToast(AppCtxKt.getAppCtx(), text);
        }
    }

    /** A copy of the kept entries, newest first. */
    public static List<Entry> getLogs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    public static void clear() {
        synchronized (logs) {
            logs.clear();
        }
    }
}
