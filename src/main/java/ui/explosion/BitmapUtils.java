package ui.explosion;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Bitmap Utils
 */
public abstract class BitmapUtils {

    //屏幕密度
    public static final float density;

    //bitmap 画布
    public static final Canvas canvas;

    static {

        // System resources need no Context, so density is read once at class load from the system
        // display metrics.
        Resources resources = Resources.getSystem();
        density = resources.getDisplayMetrics().density;
        canvas = new Canvas();
    }

    /**
     * Create a bitmap based on width, height and maximum number of attempts
     *
     * @param width          bitmap wide
     * @param height         bitmap height
     * @param maximumAttempt when the memory occupied by bitmap is too large, try again
     * @return bitmap, or null when every attempt ran out of memory
     */
    public static Bitmap createBitmap(int width, int height, int maximumAttempt) {

        Bitmap.Config config = Bitmap.Config.ARGB_8888;

        try {

            return Bitmap.createBitmap(width, height, config);

        } catch (OutOfMemoryError memoryError) {
            // Every OutOfMemoryError spends one retry after a gc request. For example,
            // maximumAttempt 2 allows up to three tries, and 0 allows a single try.
            if (maximumAttempt > 0) {

                System.gc();
                return createBitmap(width, height, maximumAttempt - 1);
            }
        }
        return null;
    }
}
