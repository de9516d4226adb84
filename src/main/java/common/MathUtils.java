package common;

/**
 * Small string helpers shared by log-line builders.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** Joins a prefix and a value into one string. */
    public static String concat(String prefix, String value) {
        return prefix + value;
    }
}
