package ui;

import android.database.Cursor;
import android.view.View;

import androidx.room.util.CursorUtil;

/**
 * Precondition checks, a cursor column lookup and a view visibility helper; also holds the permission
 * request PermissionActivity answers to and the permission queue.
 */
public final class ViewUtils {

    /** The permission request PermissionActivity answers to; null when none waits. */
    public static app.permission.PermissionRequest callback;
    /** The permission queue (set when it loads). */
    public static app.permission.TaskQueue taskQueue;

    private ViewUtils() {
    }

    // ---- preconditions ----

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Fails with the template's %s replaced by the value. */
    public static void checkArgument(String template, long value, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(template.replace("%s", String.valueOf(value)));
        }
    }

    /** A parser check: malformed input fails with the message. */
    public static void check(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("value must be non-negative: " + value);
        }
        return value;
    }

    // ---- cursors ----

    /** The column's index, also found when the cursor names it with backticks; -1 when absent. */
    public static int getColumnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndex(cursor, name);
    }

    // ---- views ----

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
