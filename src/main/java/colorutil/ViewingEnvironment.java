package colorutil;

import com.google.android.material.color.utilities.ViewingConditions;

/**
 * The CAM16 viewing conditions the wallpaper theme computes a seed colour's hue and chroma in:
 * Material's default conditions, with the values the library keeps package-private derived from
 * its public ones (average surround: c 0.69, Nc 1.0; Ncb equals Nbb; z = 1.48 + sqrt(n);
 * FL = FL^(1/4) to the fourth).
 */
public final class ViewingEnvironment {
    public static final ViewingEnvironment DEFAULT = new ViewingEnvironment(ViewingConditions.DEFAULT);

    public final double[] rgbFactors;
    public final double flRoot;
    public final double luminanceLevel;
    public final double achromaticWhite;
    public final double backgroundFactor;
    public final double chromaticBackground;
    public final double backgroundRatio;
    public final double baseExponent;
    public final double surroundFactor;
    public final double chromaticInduction;

    private ViewingEnvironment(ViewingConditions conditions) {
        rgbFactors = conditions.getRgbD();
        flRoot = conditions.getFlRoot();
        luminanceLevel = Math.pow(flRoot, 4.0d);
        achromaticWhite = conditions.getAw();
        backgroundFactor = conditions.getNbb();
        chromaticBackground = conditions.getNbb();
        backgroundRatio = conditions.getN();
        baseExponent = 1.48d + Math.sqrt(backgroundRatio);
        surroundFactor = 0.69d;
        chromaticInduction = 1.0d;
    }
}
