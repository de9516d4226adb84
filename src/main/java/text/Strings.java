package text;

/**
 * Outlined end of data-class toString bodies.
 */
public final class Strings {
    private Strings() {
    }

    /** Appends the value and the closing character, then builds the string. */
    public static String appendAndClose(StringBuilder sb, String value, char close) {
        return sb.append(value).append(close).toString();
    }
}
