package defaults;

/**
 * Font scale values of the code editor: the scale used when none is stored, and its range.
 */
public final class FontScaleDefaults {
    public static final int defaultScale = 16;
    public static final int minScale = 9;
    public static final int maxScale = 36;

    private FontScaleDefaults() {
    }
}
