/*
 * Keeps eight stored theme colors in step with the system wallpaper on API 31 and later. Follow
 * mode reads the wallpaper's primary color, turns it into day and night colors with
 * buildColorScheme, and stores them through applyColorScheme. With auto-update on, one registered
 * WallpaperColorListener sends later wallpaper changes back through the same path. The static
 * colorListener field tracks that registration and is shared by the enable, disable and refresh
 * methods.
 */
package theme;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.android.material.color.utilities.SchemeTonalSpot;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;

import app.book.coroutine.BatchDelayReporter;
import app.lazy.IdSupplier;

import colorutil.ColorMath;
import colorutil.ViewingEnvironment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import io.legado.app.help.config.ThemeConfig;

import kotlin.collections.IntIterator;

import java.util.Collection;
import java.util.Iterator;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

import scheme.SchemeSelector;

public abstract class WallpaperColorTheme {
	/**
	 * The keys are in the same order as the array from buildColorScheme: indices 0–3 hold day
	 * colors and 4–7 their night counterparts.
	 */
	public static final String[] colorKeys = {"colorPrimary", "colorAccent", "colorBackground", "colorBottomBackground", "colorPrimaryNight", "colorAccentNight", "colorBackgroundNight", "colorBottomBackgroundNight"};
	/**
	 * Created lazily on the first getValue call and passed as the Handler on which wallpaper
	 * callbacks are delivered.
	 */
	public static final Lazy handler;
	/**
	 * Non-null only after registration has succeeded. enableWallpaperListener checks it so it does
	 * not register twice.
	 */
	public static WallpaperColorListener colorListener;
	/**
	 * True only while applyColorScheme writes the color batch. The finally block resets it even if
	 * editing throws.
	 */
	public static boolean applyingColors;

	static {
		IdSupplier handlerSupplier = new IdSupplier(IdSupplier.MAIN_HANDLER);
		handler = LazyKt.lazy(handlerSupplier);
	}

	public static void onWallpaperColorsChanged(Context context, WallpaperColors wallpaperColors, int which) {
		Color primaryColor;
		// Bit 1 is WallpaperManager.FLAG_SYSTEM, so a lock-screen-only change (which == 2) returns
		// here. So does a null color set or a null primary color.
		if ((which & 1) == 0 || wallpaperColors == null || (primaryColor = wallpaperColors.getPrimaryColor()) == null) {
			return;
		}
		int argb = primaryColor.toArgb();
		// Follow defaults to off and auto-update defaults to on, so a missing auto-update key
		// still lets the new scheme through.
		if (BatchDelayReporter.getPrefBoolean(context, "wallpaperColorFollow", false)) {
			SharedPreferences prefs = BatchDelayReporter.getDefaultPrefs(context);
			if (!BatchDelayReporter.readBoolean(prefs, "wallpaperColorAutoUpdate", true)) {
				return;
			}
			int[] colorScheme = buildColorScheme(argb);
			applyColorScheme(context, colorScheme, true);
		}
	}

	// Writes all colors only when at least one stored color differs from the new scheme.
	public static void applyColorScheme(Context context, int[] colors, boolean applyTheme) {
		SharedPreferences prefs = BatchDelayReporter.getDefaultPrefs(context);
		IntProgression indices = new IntRange(0, 7);
		if ((indices instanceof Collection) && ((Collection) indices).isEmpty()) {
			return;
		}
		Iterator iterator = indices.iterator();
		while (((IntProgressionIterator) iterator).hasNext()) {
			int next = ((IntIterator) iterator).nextInt();
			String[] keys = colorKeys;
			// A missing key reads as Integer.MIN_VALUE, so an unset preference counts as changed.
			// If no key differs, nothing is written and the theme is not reapplied.
			if (prefs.getInt(keys[next], Integer.MIN_VALUE) != colors[next]) {
				applyingColors = true;
				try {
					SharedPreferences.Editor edit = prefs.edit();
					// On the first mismatch, all eight keys are written in one editor and the
					// method returns without checking the remaining indices.
					Iterator keyIterator = new IntRange(0, 7).iterator();
					while (((IntProgressionIterator) keyIterator).hasNext()) {
						int index = ((IntIterator) keyIterator).nextInt();
						edit.putInt(keys[index], colors[index]);
					}
					edit.apply();
				} finally {
					applyingColors = false;
				}
				if (applyTheme) {
					ThemeConfig.INSTANCE.applyDayNight(context, true);
					return;
				}
				return;
			}
		}
	}

	// Derives hue and chroma of the seed color (CAM16) and resolves the day and night theme colors.
	public static int[] buildColorScheme(int seedColor) {
		MaterialDynamicColors poolState = new MaterialDynamicColors();
		ViewingEnvironment viewing = ViewingEnvironment.DEFAULT;
		// Example: seed 0xFF336699 gives red 0x33 (51), green 0x66 (102) and blue 0x99 (153).
		// Masking before the shift keeps the alpha byte out of red.
		int blue = seedColor & 255;
		double redLinear = ColorMath.linearize((0xff0000 & seedColor) >> 16);
		double greenLinear = ColorMath.linearize((0xff00 & seedColor) >> 8);
		double blueLinear = ColorMath.linearize(blue);
		// These are the standard sRGB (D65) linear-to-XYZ rows. y uses the 0.2126/0.7152/0.0722
		// luminance weights.
		double x = (0.18051042d * blueLinear) + ((0.35762064d * greenLinear) + (0.41233895d * redLinear));
		double y = (0.0722d * blueLinear) + ((0.7152d * greenLinear) + (0.2126d * redLinear));
		double z = (blueLinear * 0.95034478d) + ((greenLinear * 0.11916382d) + (redLinear * 0.01932141d));
		double[][] matrix = ColorMath.xyzToCone;
		double coneR = (matrix[0][2] * z) + ((matrix[0][1] * y) + (matrix[0][0] * x));
		double coneG = (matrix[1][2] * z) + ((matrix[1][1] * y) + (matrix[1][0] * x));
		double coneB = (matrix[2][2] * z) + ((matrix[2][1] * y) + (matrix[2][0] * x));
		double[] rgbFactors = viewing.rgbFactors;
		double flRoot = viewing.flRoot;
		double surroundFactor = viewing.surroundFactor;
		double achromaticWhite = viewing.achromaticWhite;
		// Each channel is scaled by the environment's rgbFactors and then compressed below with a
		// 0.42 power. The compression keeps the sign through signum, so negative cone responses
		// stay negative.
		double adaptedR = rgbFactors[0] * coneR;
		double adaptedG = rgbFactors[1] * coneG;
		double adaptedB = rgbFactors[2] * coneB;
		double luminanceLevel = viewing.luminanceLevel;
		double powR = Math.pow((Math.abs(adaptedR) * luminanceLevel) / 100.0d, 0.42d);
		double powG = Math.pow((Math.abs(adaptedG) * luminanceLevel) / 100.0d, 0.42d);
		double powB = Math.pow((Math.abs(adaptedB) * luminanceLevel) / 100.0d, 0.42d);
		// The response 400·p/(p+27.13) is 0 at p = 0 and approaches ±400 as p grows.
		double compressedR = ((Math.signum(adaptedR) * 400.0d) * powR) / (powR + 27.13d);
		double compressedG = ((Math.signum(adaptedG) * 400.0d) * powG) / (powG + 27.13d);
		double compressedB = ((Math.signum(adaptedB) * 400.0d) * powB) / (powB + 27.13d);
		// Opponent axes on the compressed values: redGreen = (11R − 12G + B)/11 and yellowBlue =
		// (R + G − 2B)/9. Their angle gives the hue and their length feeds chroma.
		double redGreen = ((-12.0d * compressedG) + (compressedR * 11.0d) + compressedB) / 11.0d;
		double yellowBlue = (compressedR + compressedG - (compressedB * 2.0d)) / 9.0d;
		double greenScaled = compressedG * 20.0d;
		double saturationBase = ((21.0d * compressedB) + ((compressedR * 20.0d) + greenScaled)) / 20.0d;
		double achromatic = ((40.0d * compressedR) + greenScaled + compressedB) / 20.0d;
		// atan2 returns −180..180 degrees, so a result of −30 becomes 330. The ≥360 branch keeps
		// the range at [0, 360).
		double hueDegrees = Math.toDegrees(Math.atan2(yellowBlue, redGreen));
		if (hueDegrees < 0.0d) {
			hueDegrees += 360.0d;
		} else if (hueDegrees >= 360.0d) {
			hueDegrees -= 360.0d;
		}
		double hueRadians = Math.toRadians(hueDegrees);
		// Multiplying and dividing by 100 cancels out, so this is the lightness ratio on a 0–1
		// scale. chroma therefore takes its square root directly.
		double lightness = Math.pow((achromatic * viewing.backgroundFactor) / achromaticWhite, viewing.baseExponent * surroundFactor) * 100.0d / 100.0d;
		Math.sqrt(lightness);
		double whitePlusFour = achromaticWhite + 4.0d;
		// Hues below 20.14 move up one turn, e.g. 10 becomes 370, before the eccentricity cosine
		// is taken.
		double huePrime = hueDegrees < 20.14d ? hueDegrees + 360.0d : hueDegrees;
		int[] colors = new int[8];
		// The constant 3846.153846… equals 50000/13. It scales 0.25·(cos(h + 2) + 3.8) together
		// with the environment's two chromatic factors.
		double eccentricity = (Math.cos(Math.toRadians(huePrime) + 2.0d) + 3.8d) * 0.25d * 3846.153846153846d * viewing.chromaticInduction * viewing.chromaticBackground;
		double saturationTerm = (Math.hypot(redGreen, yellowBlue) * eccentricity) / (saturationBase + 0.305d);
		double alphaFactor = Math.pow(1.64d - Math.pow(0.29d, viewing.backgroundRatio), 0.73d);
		double alpha = Math.pow(saturationTerm, 0.9d) * alphaFactor;
		// chroma = alpha·√lightness. Together with hueDegrees, it sets the night primary below.
		double chroma = Math.sqrt(lightness) * alpha;
		Math.sqrt((alpha * surroundFactor) / whitePlusFour);
		Math.log1p(chroma * flRoot * 0.0228d);
		Math.cos(hueRadians);
		Math.sin(hueRadians);
		ColorMath.lightnessFromY(ColorMath.multiply(new double[]{ColorMath.linearize((seedColor >> 16) & 255), ColorMath.linearize((seedColor >> 8) & 255), ColorMath.linearize(blue)}, ColorMath.srgbToXyz)[1] / 100.0d);
		// Tonal-spot schemes built from the same seed, light (false) and dark (true), both at
		// contrast level 0.
		DynamicScheme lightScheme = new SchemeTonalSpot(Hct.fromInt(seedColor), false, 0.0d);
		DynamicScheme darkScheme = new SchemeTonalSpot(Hct.fromInt(seedColor), true, 0.0d);
		// Day slots 0–3 are primary, secondary, a background color and a surface-variant color,
		// all resolved against the light scheme. The two DynamicColor objects use the same
		// arguments as the night ones.
		colors[0] = poolState.primary().getArgb(lightScheme);
		colors[1] = poolState.secondary().getArgb(lightScheme);
		colors[2] = new DynamicColor("background", new SchemeSelector(5), new SchemeSelector(13), true, null, null, null, null).getArgb(lightScheme);
		colors[3] = new DynamicColor("surface_variant", new SchemeSelector(15), new SchemeSelector(16), true, null, null, null, null).getArgb(lightScheme);
		// The night primary does not come from the dark scheme. It is the seed's own hue and
		// chroma at tone 30, while the night accent uses the dark scheme's primary role.
		int primaryNight = Hct.from(hueDegrees, chroma, 30.0d).toInt();
		int accentNight = poolState.primary().getArgb(darkScheme);
		int backgroundNight = new DynamicColor("background", new SchemeSelector(5), new SchemeSelector(13), true, null, null, null, null).getArgb(darkScheme);
		int bottomBackgroundNight = new DynamicColor("surface_variant", new SchemeSelector(15), new SchemeSelector(16), true, null, null, null, null).getArgb(darkScheme);
		colors[4] = primaryNight;
		colors[5] = accentNight;
		colors[6] = backgroundNight;
		colors[7] = bottomBackgroundNight;
		return colors;
	}

	/**
	 * Returns the system wallpaper's (flag 1) primary color as ARGB. It returns null when there
	 * are no colors or no primary color, or when any Throwable is wrapped as a Result failure.
	 */
	public static Integer getWallpaperPrimaryColor(Context context) {
		Integer argb;
		Object primaryColor;
		try {
			WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
			WallpaperColors wallpaperColors = wallpaperManager.getWallpaperColors(1);
			argb = null;
			if (wallpaperColors != null) {
				Color primary = wallpaperColors.getPrimaryColor();
				if (primary != null) {
					argb = primary.toArgb();
				}
			}
			primaryColor = argb;
		} catch (Throwable e) {
			primaryColor = ResultKt.createFailure(e);
		}
		return (Integer) (primaryColor instanceof Result.Failure ? null : primaryColor);
	}

	/**
	 * Returns false below API 31 and true at once if a listener is already held. colorListener is
	 * set only after addOnColorsChangedListener succeeds on the application context and lazy
	 * handler. Any Throwable yields false.
	 */
	public static boolean enableWallpaperListener(Context context) {
		if (Build.VERSION.SDK_INT < 31) {
			return false;
		}
		if (colorListener != null) {
			return true;
		}
		Context applicationContext = context.getApplicationContext();
		WallpaperColorListener listener = new WallpaperColorListener(applicationContext);
		Object result;
		try {
			WallpaperManager wallpaperManager = WallpaperManager.getInstance(applicationContext);
			wallpaperManager.addOnColorsChangedListener(listener, (Handler) handler.getValue());
			colorListener = listener;
			result = Unit.INSTANCE;
		} catch (Throwable e) {
			result = ResultKt.createFailure(e);
		}
		return !(result instanceof Result.Failure);
	}

	/**
	 * Turning follow off always returns true; it removes the listener and clears only the follow
	 * flag. Turning it on returns false below API 31, when no wallpaper color is readable, or when
	 * auto-update needs a listener that fails to register, and no preference is written in those
	 * cases. Otherwise both flags are stored and the scheme is applied with a theme refresh.
	 */
	public static boolean setWallpaperColorFollow(Context context, boolean follow, boolean autoUpdate) {
		if (!follow) {
			disableWallpaperListener(context);
			SharedPreferences prefs = BatchDelayReporter.getDefaultPrefs(context);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("wallpaperColorFollow", false);
			edit.apply();
			return true;
		} else if (Build.VERSION.SDK_INT < 31) {
			return false;
		} else {
			Integer wallpaperPrimaryColor = getWallpaperPrimaryColor(context);
			int intValue;
			if (wallpaperPrimaryColor == null) {
				return false;
			}
			intValue = wallpaperPrimaryColor;
			if (autoUpdate && !enableWallpaperListener(context)) {
				return false;
			}
			// With auto-update off, any listener left from earlier is removed so wallpaper changes
			// stop rewriting the colors.
			if (!autoUpdate) {
				disableWallpaperListener(context);
			}
			SharedPreferences prefs = BatchDelayReporter.getDefaultPrefs(context);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("wallpaperColorFollow", true);
			edit.putBoolean("wallpaperColorAutoUpdate", autoUpdate);
			edit.apply();
			applyColorScheme(context, buildColorScheme(intValue), true);
			return true;
		}
	}

	/**
	 * Always unregisters first. When follow and auto-update are both on, it applies the current
	 * wallpaper's colors without reapplying the theme, then registers a fresh listener. If that
	 * registration fails, auto-update is switched off in preferences.
	 */
	public static void refreshWallpaperColor(Context context) {
		int intValue;
		disableWallpaperListener(context);
		if (Build.VERSION.SDK_INT < 31 || !BatchDelayReporter.getPrefBoolean(context, "wallpaperColorFollow", false)) {
			return;
		}
		SharedPreferences prefs = BatchDelayReporter.getDefaultPrefs(context);
		if (BatchDelayReporter.readBoolean(prefs, "wallpaperColorAutoUpdate", true) && Build.VERSION.SDK_INT >= 31) {
			Integer wallpaperPrimaryColor = getWallpaperPrimaryColor(context);
			if (wallpaperPrimaryColor != null) {
				intValue = wallpaperPrimaryColor;
				int[] colorScheme = buildColorScheme(intValue);
				applyColorScheme(context, colorScheme, false);
			}
			if (enableWallpaperListener(context)) {
				return;
			}
			SharedPreferences editPrefs = BatchDelayReporter.getDefaultPrefs(context);
			SharedPreferences.Editor edit = editPrefs.edit();
			edit.putBoolean("wallpaperColorAutoUpdate", false);
			edit.apply();
		}
	}

	/**
	 * Does nothing when no listener is held. Below API 31 the field is simply cleared. Otherwise
	 * it is cleared only if removal succeeds, so after a failed removal enableWallpaperListener
	 * keeps returning true.
	 */
	public static void disableWallpaperListener(Context context) {
		Object result;
		WallpaperColorListener wallpaperColorListener = colorListener;
		if (wallpaperColorListener == null) {
			return;
		}
		if (Build.VERSION.SDK_INT < 31) {
			colorListener = null;
			return;
		}
		try {
			WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
			wallpaperManager.removeOnColorsChangedListener(wallpaperColorListener);
			result = Unit.INSTANCE;
		} catch (Throwable e) {
			result = ResultKt.createFailure(e);
		}
		if (!(result instanceof Result.Failure)) {
			colorListener = null;
		}
	}
}
