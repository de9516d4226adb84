package activity;

import android.graphics.Paint;
import androidx.core.util.Pools;

/**
 * Paints lent out for drawing highlighted text: acquire gives a pooled paint (a new one when the
 * pool is empty), release hands it back once drawn.
 */
public final class PaintCache {
    public static final PaintPool pool = new PaintPool();

    private PaintCache() {
    }

    /** A small synchronized pool of paints that never runs dry. */
    public static final class PaintPool {
        private final Pools.SynchronizedPool<Paint> paints = new Pools.SynchronizedPool<>(16);

        public Paint acquire() {
            Paint paint = paints.acquire();
            return paint != null ? paint : new Paint();
        }

        public void release(Paint paint) {
            paint.reset();
            paints.release(paint);
        }
    }
}
