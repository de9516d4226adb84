package timer;

/** Receives the read-aloud stop settings: a sleep timer in minutes, or a number of chapters. */
public interface TimerCallback {

    void onTimerSet(int minutes);

    void onChapterStopSet(int count);

}
