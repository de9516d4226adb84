/*
 * Computes the ceiling of log2 for positive finite doubles. It also tests whether a double is an
 * exact power of two or a whole number.
 */
package app.math;

import java.math.RoundingMode;

import e0.CollectionUtils;

import app.util2.AppUtils;

import h2.ErrorLog;

import ui.ViewUtils;

public abstract class DoubleLog2 {
    public static final int ZERO;

    public static int log2Ceiling(double value) {
        RoundingMode mode = RoundingMode.CEILING;
        // The condition is false for zero, negatives, infinities and NaN, because NaN fails the >
        // comparison.
        ViewUtils.checkArgument("x must be positive and finite", value > 0.0d && CollectionUtils.isFinite(value));
        int exponent = Math.getExponent(value);
        // Math.getExponent gives the floor of log2 only for normal values, which have exponents of
        // -1022 and up.
        if (Math.getExponent(value) >= -1022) {
            switch (mode) {
                case UNNECESSARY:
                    AppUtils.checkRoundingNecessary(isPowerOfTwo(value));
                    break;
                case FLOOR:
                    break;
                case CEILING:
                    // Rounds the floor up unless the value is exactly a power of two. For 5.0 the
                    // exponent is 2 and rises to 3. For 8.0 it stays 3. For 0.75 it goes from -1
                    // to 0.
                    exponent += !isPowerOfTwo(value) ? 1 : 0;
                    break;
                case DOWN:
                    exponent += (exponent < 0) & (!isPowerOfTwo(value)) ? 1 : 0;
                    break;
                case UP:
                    exponent += (exponent >= 0) & (!isPowerOfTwo(value)) ? 1 : 0;
                    break;
                case HALF_EVEN:
                case HALF_UP:
                case HALF_DOWN:
                    double normalized = Double.longBitsToDouble(Double.doubleToRawLongBits(value) & 4503599627370495L | 4607182418800017408L);
                    exponent += normalized * normalized > 2.0d ? 1 : 0;
                    break;
                default:
                    ErrorLog.unreachable();
                    return 0;
            }
            return exponent;
        }
        // Subnormal values are scaled by 2^52 into the normal range first.
        return log2Ceiling(value * 4.503599627370496E15d) - 52;
    }

    static {
        Math.log(2.0d);
        ZERO = 0;
    }

    public static boolean isMathematicalInteger(double value) {
        // Zero is tested on its own because getExponent returns -1023 for it. Otherwise, 52 minus
        // the significand's trailing zeros must not exceed the exponent. For 2.5 (exponent 1) the
        // lowest set fraction bit lies two places after the point, and 2 > 1, so it fails.
        return CollectionUtils.isFinite(value) && (value == 0.0d || 52 - Long.numberOfTrailingZeros(CollectionUtils.getSignificand(value)) <= Math.getExponent(value));
    }

    public static boolean isPowerOfTwo(double value) {
        if (value > 0.0d && CollectionUtils.isFinite(value)) {
            long significand = CollectionUtils.getSignificand(value);
            // This is true when the significand has at most one set bit.
            if ((significand & (significand - 1)) == 0) {
                return true;
            }
        }
        return false;
    }
}
