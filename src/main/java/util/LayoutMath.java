package util;

/**
 * Small sums of layout sizes.
 */
public final class LayoutMath {
    private LayoutMath() {
    }

    /** Sum of the sizes (pixels). */
    public static int sum(int... sizes) {
        int total = 0;
        for (int size : sizes) {
            total += size;
        }
        return total;
    }
}
