/*
 * Runs permission requests one at a time. runNext detaches the finished request's callbacks, pops
 * the next request from a shared stack and posts the shared runner to the main thread.
 */
package app.permission;

import android.os.Handler;
import android.os.Looper;

import java.util.Stack;

import tasks.IndexedRunnable;

import ui.ViewUtils;

public final class TaskQueue {
    /**
     * Because this is a stack, the most recently pushed request runs first.
     */
    public static Stack pendingTasks;

    public static PermissionRequest currentTask;
    public static final Handler mainHandler;
    public static final IndexedRunnable runner;

    public static void runNext() {
        PermissionRequest var0 = currentTask;
        if (var0 != null) {
            // After this, the finished request holds no callback or onFinish.
            var0.callback = null;
            var0.onFinish = null;
        }

        currentTask = (PermissionRequest)null;
        PermissionRequest next = null;
        Stack tasks = pendingTasks;
        // With no stack, currentTask stays null and nothing is posted.
        if (tasks != null) {
            if (!tasks.empty()) {
                Object top = tasks.pop();
                next = (PermissionRequest)top;
            }

            currentTask = next;
            if (next != null) {
                mainHandler.post((Runnable)runner);
            }
        }

    }

    static {
        // Loading the class creates one instance and publishes it through ViewUtils.taskQueue.
        TaskQueue queue = new TaskQueue();
        mainHandler = new Handler(Looper.getMainLooper());
        runner = new IndexedRunnable(2);
        ViewUtils.taskQueue = queue;
    }
}
