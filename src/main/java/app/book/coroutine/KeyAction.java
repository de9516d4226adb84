package app.book.coroutine;

/**
 * Event about one key of a keyed store: action ADDED or REMOVED.
 */
public final class KeyAction {
    public static final int ADDED = 0;
    public static final int REMOVED = 1;

    public final String key;
    public final int action;

    public KeyAction(String key, int action) {
        this.key = key;
        this.action = action;
    }

    public String getKey() {
        return key;
    }

    public int getAction() {
        return action;
    }
}
