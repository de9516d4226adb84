package support;

/**
 * Outlined start of data-class toString bodies.
 */
public final class DataClassSupport {
    private DataClassSupport() {
    }

    /** prefix, value1, label2, value2, label3: a string field, then an int field with its label. */
    public static StringBuilder startToString(String prefix, String value1, String label2, String label3, int value2) {
        return new StringBuilder(prefix).append(value1).append(label2).append(value2).append(label3);
    }
}
