package delegates;

/**
 * Outlined steps of data-class hashCode and toString bodies over String fields.
 */
public final class BindingDelegate {
    private BindingDelegate() {
    }

    /** One hashCode step: (acc + value.hashCode()) * multiplier, a null value hashing as 0. */
    public static int mixHash(int acc, int multiplier, String value) {
        return (acc + java.util.Objects.hashCode(value)) * multiplier;
    }

    public static StringBuilder startIntBuilder(String prefix, String label2, int value1, String label3, int value2) {
        return new StringBuilder(prefix).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder startBuilder(String prefix, String value1, String label2, String value2, String label3) {
        return new StringBuilder(prefix).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder appendFields(StringBuilder sb, String value1, String label1, String value2, String label2) {
        return sb.append(value1).append(label1).append(value2).append(label2);
    }
}
