package strings;

/**
 * Outlined end of data-class toString bodies.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static String appendAndBuild(String suffix, StringBuilder sb, int value) {
        return sb.append(value).append(suffix).toString();
    }
}
