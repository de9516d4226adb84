package recorder;

import android.graphics.Canvas;

/** Makes canvas recorders; a locked one may be recorded on one thread and drawn on another. */
public final class CanvasRecorderFactory {
    private CanvasRecorderFactory() {
    }

    public static CanvasRecorder create(boolean locked) {
        return locked ? new LockedCanvasRecorder() : new CanvasRecorder();
    }

    /** A recorder whose recording is not drawn while it is being made. */
    private static final class LockedCanvasRecorder extends CanvasRecorder {
        private final Object lock = new Object();
        private boolean recording;

        @Override
        public Canvas beginRecording(int width, int height) {
            synchronized (lock) {
                recording = true;
                return super.beginRecording(width, height);
            }
        }

        @Override
        public void endRecording() {
            synchronized (lock) {
                super.endRecording();
                recording = false;
            }
        }

        @Override
        public void draw(Canvas target) {
            synchronized (lock) {
                if (!recording) {
                    super.draw(target);
                }
            }
        }

        @Override
        public void recycle() {
            synchronized (lock) {
                super.recycle();
            }
        }
    }
}
