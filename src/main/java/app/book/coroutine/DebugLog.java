package app.book.coroutine;

import android.util.Log;

/** Debug lines of the app's engines (the read-aloud callbacks, ...), under the caller's tag. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
