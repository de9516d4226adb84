package app.rss;

/** A failed RSS list load: type says what the footer does on a click, message what went wrong. */
public final class LoadFailure extends LoadState {
    /** Order matters: the footer click stops loading for ERROR and reloads for RETRY. */
    public enum Type {
        ERROR,
        RETRY
    }

    public final Type type;
    public final String message;

    public LoadFailure(Type type, String message) {
        this.type = type;
        this.message = message;
    }
}
