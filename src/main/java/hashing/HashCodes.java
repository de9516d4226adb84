package hashing;

/**
 * Outlined hashCode step of data classes over float fields.
 */
public final class HashCodes {
    private HashCodes() {
    }

    /** One hashCode step: (acc + Float.hashCode(value)) * multiplier. */
    public static int accumulate(int acc, float value, int multiplier) {
        return (acc + Float.hashCode(value)) * multiplier;
    }
}
