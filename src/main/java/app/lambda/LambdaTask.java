package app.lambda;

/**
 * A task started for playback. It is held in PlaybackController.activeTasks while it runs; a
 * failure takes it out (SuspendTaskRunner 16).
 */
public final class LambdaTask {
    /** What the task does, for logs. */
    public final String name;

    public LambdaTask(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
