package ui;

/**
 * Small value helpers of the UI code.
 */
public final class UiExtensions {
    private UiExtensions() {
    }

    /** The value clamped into [min, max]; a range with max below min is an error. */
    public static int coerceIn(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        if (value < min) {
            return min;
        }
        return Math.min(value, max);
    }
}
