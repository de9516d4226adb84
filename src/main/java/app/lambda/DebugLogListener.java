package app.lambda;

/**
 * Receives the lines of a debug run from {@link AutoTaskManager}. state 1 is a plain line,
 * 1000 marks the end of a run and -1 its failure.
 */
public interface DebugLogListener {
    void log(int state, String msg);
}
