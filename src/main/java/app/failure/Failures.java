package app.failure;

/** Failures of states that cannot happen. */
public final class Failures {
    private Failures() {
    }

    /** Throws IllegalStateException "prefix + value" for a value no branch handles. */
    public static Void unexpectedValue(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }
}
