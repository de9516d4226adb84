package app.tasks;

/** Outcome of checking one book source. */
public enum CheckState {
    PASSED,
    FAILED,
    NOT_COMPLETED
}
