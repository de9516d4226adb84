package app.text;

/**
 * Separators between the names of one stored list (such as a source's groups).
 */
public final class Separators {

    /** ASCII and full-width comma and semicolon. */
    public static final String[] DEFAULT = {",", ";", "\uff0c", "\uff1b"};

    private Separators() {
    }
}
