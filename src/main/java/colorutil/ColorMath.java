package colorutil;

import com.google.android.material.color.utilities.ColorUtils;
import com.google.android.material.color.utilities.MathUtils;

/**
 * Colour-space helpers of the wallpaper theme over Material's colour utilities: sRGB channel
 * linearization, the sRGB to XYZ (D65) matrix and the XYZ to CAM16 cone-response matrix, which the
 * library keeps package-private.
 */
public final class ColorMath {
    /** Linear sRGB (0-100) to CIE XYZ, D65 white. */
    public static final double[][] srgbToXyz = {
            {0.41233895d, 0.35762064d, 0.18051042d},
            {0.2126d, 0.7152d, 0.0722d},
            {0.01932141d, 0.11916382d, 0.95034478d},
    };
    /** CIE XYZ to the CAM16 cone responses (M16). */
    public static final double[][] xyzToCone = {
            {0.401288d, 0.650173d, -0.051461d},
            {-0.250268d, 1.204414d, 0.045854d},
            {-0.002079d, 0.048952d, 0.953127d},
    };

    private ColorMath() {
    }

    /** One sRGB channel (0-255) made linear, on a 0-100 scale. */
    public static double linearize(int channel) {
        return ColorUtils.linearized(channel);
    }

    /** The row vector times the matrix. */
    public static double[] multiply(double[] row, double[][] matrix) {
        return MathUtils.matrixMultiply(row, matrix);
    }

    /** L* of a relative luminance Y (0-100 scale). */
    public static double lightnessFromY(double y) {
        return ColorUtils.lstarFromY(y);
    }
}
