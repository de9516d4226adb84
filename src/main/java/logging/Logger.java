package logging;

import android.util.Log;

/**
 * Tag-based logging through android.util.Log. Callers pass only the tag; the level decides
 * whether anything is written.
 */
public final class Logger {

    private Logger() {
    }

    /** Whether the tag logs at the given android.util.Log level (3 = DEBUG). */
    public static boolean isLoggable(int level, String tag) {
        try {
            return Log.isLoggable(truncate(tag), level);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Writes a line for the tag at the given level when that level is enabled. */
    public static void log(int level, String tag) {
        if (isLoggable(level, tag)) {
            Log.println(level, truncate(tag), tag);
        }
    }

    /** A debug line for the tag (a task failed and was skipped). */
    public static void log(String tag) {
        log(Log.DEBUG, tag);
    }

    public static void w(String tag) {
        log(Log.WARN, tag);
    }

    public static void logError(String tag) {
        log(Log.ERROR, tag);
    }

    /** Warns about a rejected value: prefix + value + suffix. */
    public static void logInvalid(String value, String suffix, String prefix) {
        Log.w("Logger", prefix + value + suffix);
    }

    // Log tags longer than 23 characters are rejected on older releases.
    private static String truncate(String tag) {
        if (tag == null) {
            return "Logger";
        }
        return tag.length() <= 23 ? tag : tag.substring(0, 23);
    }
}
