package app.tasks;

import java.util.Objects;

/** The result recorded for one checked source: its state and a message (empty when passed). */
public final class CheckResult {
    public final CheckState state;
    public final String message;

    public CheckResult(CheckState state, String message) {
        this.state = state;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CheckResult)) {
            return false;
        }
        CheckResult that = (CheckResult) other;
        return state == that.state && Objects.equals(message, that.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, message);
    }

    @Override
    public String toString() {
        return "CheckResult(state=" + state + ", message=" + message + ")";
    }
}
