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

    // ---- chapter batches ----

    /**
     * Fills the download dialog's range (1-based chapter numbers, both included) with range of
     * book: the next 20 or 50 chapters from the reading place, the unread ones (after the chapter
     * being read, to the last) or all of them; the last number is the book's chapter count at most.
     */
    public static void selectBatch(io.legado.app.data.entities.Book book, databinding.DialogDownloadChoiceBinding binding,
                                   app.reader2.BatchRange range) {
        int total = book.getTotalChapterNum();
        int current = book.getDurChapterIndex() + 1;
        int start;
        int end;
        switch (range) {
            case NEXT_20:
                start = current;
                end = current + 19;
                break;
            case NEXT_50:
                start = current;
                end = current + 49;
                break;
            case UNREAD:
                start = current + 1;
                end = total;
                break;
            default:
                start = 1;
                end = total;
                break;
        }
        end = Math.min(end, total);
        start = Math.min(start, end);
        binding.editStart.setText(String.valueOf(start));
        binding.editEnd.setText(String.valueOf(end));
    }
}
