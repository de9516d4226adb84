package format;

/**
 * Outlined end of data-class toString bodies over a boolean field.
 */
public final class BindingDelegate {
    private BindingDelegate() {
    }

    /** Appends the value, then the suffix, and builds the string. */
    public static String finish(String suffix, boolean value, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }
}
