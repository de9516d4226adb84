/*
 * Immutable result of one source check: a pass or fail flag plus a message. The message is filled
 * in even on failure and is later merged into the recorded detail.
 */
package app.audio2;

import java.util.Objects;

/**
 * 校验结果：是否通过与附带消息
 */
public final class CheckOutcome {

    public final boolean succeeded;
    public final String message;

    /**
     * The constructor takes the message first and the flag second, which is the reverse of the
     * field order. Callers must match this order.
     */
    public CheckOutcome(String message, boolean succeeded) {
        this.succeeded = succeeded;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CheckOutcome)) return false;
        CheckOutcome that = (CheckOutcome) other;
        if (this.succeeded != that.succeeded) return false;
        if (!Objects.equals(this.message, that.message)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. A passed outcome whose message
        // hashes to 0 therefore yields 1231*31 = 38161.
        int result = Boolean.hashCode(this.succeeded);
        result = result * 31 + this.message.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "CheckOutcome(succeeded=" + this.succeeded + ", message=" + this.message + ")";
    }
}
