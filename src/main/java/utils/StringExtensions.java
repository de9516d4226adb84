package utils;

/**
 * Checks on text before it is parsed.
 */
public final class StringExtensions {
    private StringExtensions() {
    }

    /** True when the text, trimmed, is wrapped in braces: "{...}". */
    public static boolean isJsonObject(String text) {
        if (text == null) {
            return false;
        }
        String s = text.trim();
        return s.startsWith("{") && s.endsWith("}");
    }

    /** True when the text, trimmed, is wrapped in brackets: "[...]". */
    public static boolean isJsonArray(String text) {
        if (text == null) {
            return false;
        }
        String s = text.trim();
        return s.startsWith("[") && s.endsWith("]");
    }
}
