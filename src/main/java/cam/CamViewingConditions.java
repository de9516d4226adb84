/*
 * Holds the viewing-condition parameters for a color appearance model and builds one shared
 * default set from ColorReference's white point, cone matrix and background luminance. The static
 * initializer turns the white point into cone responses, derives an adaptation degree, a luminance
 * factor and background terms, and hands them to the constructor, which only stores them.
 */
package cam;

public final class CamViewingConditions {
    /**
     * Built once when the class loads, from the ColorReference values present at that moment.
     */
    public static final CamViewingConditions DEFAULT;
    public final float Nbb;
    public final float Nc;
    public final float aw;
    public final float colorfulness;
    public final float fl;
    public final float fl_third;
    public final float luminanceRatio;
    public final float[] rgbD;
    public final float z;
    public final float baseExponent;

    // Default conditions derived from the reference white point and background luminance
    static {
        float[] whitePoint = ColorReference.whitePoint;
        // Scales background luminance by 200/π and then divides by 100, so a background of 20
        // gives about 12.73.
        float adaptingLuminance = (float) ((ColorReference.backgroundLuminance() * (200.0d / Math.PI)) / 100.0d);
        float[][] matrix = ColorReference.coneMatrix;
        float whiteX = whitePoint[0];
        float whiteY = whitePoint[1];
        float whiteZ = whitePoint[2];
        float[] row0 = matrix[0];
        // Multiplies the white point by the cone matrix one row at a time; rW, gW and bW are the
        // white's three cone responses.
        float rW = row0[2] * whiteZ + (row0[1] * whiteY + row0[0] * whiteX);
        float[] row1 = matrix[1];
        float gW = row1[2] * whiteZ + (row1[1] * whiteY + row1[0] * whiteX);
        float[] row2 = matrix[2];
        float bW = whiteZ * row2[2] + (whiteY * row2[1] + whiteX * row2[0]);
        // Degree of adaptation, clamped to [0, 1]
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // Each channel blends the full-adaptation factor 100/response with 1 by degree; with
        // degree 1 and rW equal to 100 the red factor is exactly 1.
        float[] rgbD = {100.0F / rW * degree + 1.0F - degree, 100.0F / gW * degree + 1.0F - degree, 100.0F / bW * degree + 1.0F - degree};
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        // k shrinks as luminance grows, so bright backgrounds leave mostly the cube-root term: for
        // 12.73, k is about 0.0155 and fl is about 0.399.
        float fl = 0.1F * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        float luminanceRatio = ColorReference.backgroundLuminance() / whitePoint[1];
        float baseExponent = (float) Math.sqrt(luminanceRatio) + 1.48F;
        float nbb = 0.725F / (float) Math.pow(luminanceRatio, 0.2);
        float[] rgbAFactors = {(float) Math.pow(rgbD[0] * fl * rW / 100.0, 0.42),
                (float) Math.pow(rgbD[1] * fl * gW / 100.0, 0.42), (float) Math.pow(rgbD[2] * fl * bW / 100.0, 0.42)};
        // x*400/(x+27.13) stays below 400 for any nonnegative x.
        float[] rgbA = {rgbAFactors[0] * 400.0F / (rgbAFactors[0] + 27.13F), rgbAFactors[1] * 400.0F / (rgbAFactors[1] + 27.13F),
                400.0F * rgbAFactors[2] / (rgbAFactors[2] + 27.13F)};
        // Weights the adapted white channels 2 : 1 : 0.05 before scaling by nbb.
        float aw = (rgbA[2] * 0.05F + (rgbA[0] * 2.0F + rgbA[1])) * nbb;
        // nbb is passed as both Nbb and Nc, and fl_third receives the fourth root of fl.
        DEFAULT = new CamViewingConditions(luminanceRatio, aw, nbb, nbb, 0.69F, 1.0F, rgbD, fl, (float) Math.pow(fl, 0.25), baseExponent);
    }

    public CamViewingConditions(float luminanceRatio, float aw, float Nbb, float Nc, float z, float colorfulness, float[] rgbD, float fl, float fl_third, float baseExponent) {
        this.luminanceRatio = luminanceRatio;
        this.aw = aw;
        this.Nbb = Nbb;
        this.Nc = Nc;
        this.z = z;
        this.colorfulness = colorfulness;
        // Stores the caller's array itself, so later changes to it show in this instance.
        this.rgbD = rgbD;
        this.fl = fl;
        this.fl_third = fl_third;
        this.baseExponent = baseExponent;
    }
}
