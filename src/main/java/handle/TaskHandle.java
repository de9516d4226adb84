package handle;

/**
 * Handle of a debug run on the AutoTaskManager channel: item is the key of the source the run
 * debugs (the key AutoTaskManager.isActive and isCancelled are asked about).
 */
public final class TaskHandle {
    public final Object item;

    public TaskHandle(Object item) {
        this.item = item;
    }
}
