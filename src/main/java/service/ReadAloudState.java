package service;

/**
 * Whether read-aloud is running and whether it is paused. The read-aloud services set these as
 * they start, pause, resume and stop; screens read them.
 */
public final class ReadAloudState {
    public static volatile boolean isRunning;
    public static volatile boolean isPaused;

    private ReadAloudState() {
    }
}
