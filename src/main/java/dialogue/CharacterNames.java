package dialogue;

/**
 * Character names as stored in the per-character voice table: the same spelling for a name
 * written with spaces, quotes or trailing punctuation around it.
 */
public final class CharacterNames {
    /** Characters trimmed from both ends besides whitespace (quotes, brackets, punctuation). */
    private static final String EDGE = "\"'“”‘’「」『』《》【】()（）[]:：,，.。!！?？;；、";

    private CharacterNames() {
    }

    /** The name without surrounding whitespace and edge punctuation; null when nothing is left. */
    public static String normalize(String name) {
        if (name == null) {
            return null;
        }
        int start = 0;
        int end = name.length();
        while (start < end && isEdge(name.charAt(start))) {
            start++;
        }
        while (end > start && isEdge(name.charAt(end - 1))) {
            end--;
        }
        return start == end ? null : name.substring(start, end);
    }

    private static boolean isEdge(char c) {
        return Character.isWhitespace(c) || c == '\u3000' || EDGE.indexOf(c) >= 0;
    }
}
