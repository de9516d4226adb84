package recorder;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Keeps a drawing to be drawn again: record it once (beginRecording, draw on the canvas given,
 * endRecording), then draw it as often as needed until invalidate asks for a new recording.
 */
public class CanvasRecorder {
    private Bitmap bitmap;
    private Canvas canvas;
    private boolean dirty = true;

    /** Whether nothing is recorded or the recording was invalidated. */
    public boolean needRecord() {
        return dirty || bitmap == null || bitmap.isRecycled();
    }

    /** A canvas of width by height to draw the recording on (the old recording is cleared). */
    public Canvas beginRecording(int width, int height) {
        int w = Math.max(width, 1);
        int h = Math.max(height, 1);
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } else {
            bitmap.eraseColor(0);
        }
        canvas = new Canvas(bitmap);
        return canvas;
    }

    public void endRecording() {
        canvas = null;
        dirty = false;
    }

    /** Draws the recording (nothing when there is none). */
    public void draw(Canvas target) {
        if (bitmap != null && !bitmap.isRecycled()) {
            target.drawBitmap(bitmap, 0f, 0f, null);
        }
    }

    public void invalidate() {
        dirty = true;
    }

    /** Frees the recording; the next use records again. */
    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        dirty = true;
    }
}
