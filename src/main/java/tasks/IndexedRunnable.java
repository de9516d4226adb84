package tasks;

import app.permission.PermissionRequest;
import app.permission.TaskQueue;

/**
 * Small main-thread steps that R8 merged into one Runnable; kind 2 starts the permission request
 * the queue made current. Another kind throws IllegalStateException.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;

    public IndexedRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 2) {
            throw new IllegalStateException("IndexedRunnable kind " + kind);
        }
        PermissionRequest request = TaskQueue.currentTask;
        if (request != null) {
            request.start();
        }
    }
}
