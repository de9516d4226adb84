package app.audio;

import utils.ViewExtensions;

import io.legado.app.ui.book.audio.AudioPlayActivity;

/**
 * receiver is cast to a different type for each id. Only id 0 (the audio player's loading view)
 * is built here; the CameraX, sorted-queue, source-login, camera and media3 ids R8 merged into
 * this class wait in pending/app/audio/DispatchRunnable.java, and another id throws
 * IllegalStateException.
 */
public final class DispatchRunnable implements Runnable {
    public final boolean value;
    public final Object receiver;
    public final int id;

    public DispatchRunnable(Object obj, int i, boolean z) {
        this.id = i;
        this.receiver = obj;
        this.value = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                ViewExtensions.visible(((AudioPlayActivity) this.receiver).getBinding().loadingView, this.value);
                return;
            default:
                throw new IllegalStateException("DispatchRunnable id " + this.id);
        }
    }
}
