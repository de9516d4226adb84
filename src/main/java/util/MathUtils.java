package util;

/**
 * Outlined hashCode step of data classes over boolean fields.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** One hashCode step: (acc + Boolean.hashCode(value)) * multiplier. */
    public static int hashBoolean(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }
}
