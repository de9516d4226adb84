/*
 * Reference values of the color appearance model: the D65 white point, the matrix from XYZ to
 * cone (CAM16 RGB) responses and the background luminance of a mid-gray (L* = 50) surround.
 */
package cam;

public final class ColorReference {
    /** XYZ of the D65 standard illuminant, Y scaled to 100. */
    public static final float[] whitePoint = {95.047F, 100.0F, 108.883F};

    /** Rows turn XYZ into the three cone responses. */
    public static final float[][] coneMatrix = {
            {0.401288F, 0.650173F, -0.051461F},
            {-0.250268F, 1.204414F, 0.045854F},
            {-0.002079F, 0.048952F, 0.953127F}};

    /** L* of the assumed background. */
    private static final float BACKGROUND_LSTAR = 50.0F;

    private ColorReference() {
    }

    /** Relative luminance Y (0..100) of the background, from its L*. */
    public static float backgroundLuminance() {
        return yFromLstar(BACKGROUND_LSTAR);
    }

    /** CIE L* to Y (0..100). */
    private static float yFromLstar(float lstar) {
        float fy = (lstar + 16.0F) / 116.0F;
        float kappa = 903.2963F;
        float cube = fy * fy * fy;
        return (cube > 0.008856452F ? cube : lstar / kappa) * 100.0F;
    }
}
