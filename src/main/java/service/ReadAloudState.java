package service;

/**
 * Whether read-aloud is running and whether it is paused, and its timer and follow settings. The read-aloud services set these as
 * they start, pause, resume and stop; screens read them.
 */
public final class ReadAloudState {
    public static volatile boolean isRunning;
    public static volatile boolean isPaused;
    /** Chapters left before read-aloud stops; 0 = no chapter stop. */
    public static volatile int chapterStopCount;
    /** Sleep timer in minutes; 0 = off. */
    public static volatile int timerMinutes;
    /** Set by a read-aloud service whose options hide the follow row. */
    public static volatile boolean hideFollow;
    /** Whether the reader follows the paragraph being read (the panel's follow row toggles it). */
    public static volatile boolean follow;

    private ReadAloudState() {
    }
}
