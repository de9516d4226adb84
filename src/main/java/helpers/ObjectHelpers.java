package helpers;

/**
 * Outlined steps of data-class hashCode and toString bodies.
 */
public final class ObjectHelpers {
    private ObjectHelpers() {
    }

    /** One hashCode step: (acc + value) * multiplier. */
    public static int mixHash(int value, int acc, int multiplier) {
        return (acc + Integer.hashCode(value)) * multiplier;
    }

    /** prefix, value1, label2, value2, label3: the fourth argument is appended before the third. */
    public static StringBuilder startBuilder(String prefix, String value1, String label3, String label2, int value2) {
        return new StringBuilder(prefix).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder appendFields(StringBuilder sb, int value1, String label1, int value2, String label2) {
        return sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static String appendAndBuild(String value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }
}
