/*
 * Builds one log line about a request id, only when invoke is called. Type 0 reports a dropped
 * response, 1 dropped progress and 2 a replaced duplicate handler; any other type reports an
 * ignored cancellation.
 */
package rpc.session;

import kotlin.jvm.functions.Function0;

import io.modelcontextprotocol.kotlin.sdk.types.RequestId;

public final class LogInFlightMessage implements Function0 {
    public final RequestId requestId;
    public final int type;

    public LogInFlightMessage(RequestId requestId, int type) {
        this.type = type;
        this.requestId = requestId;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        switch (i) {
            case 0:
                return "Ignoring response for a locally cancelled request: " + this.requestId;
            case 1:
                return "Ignoring progress for a locally cancelled request: " + this.requestId;
            case 2:
                return "Duplicate in-flight request id " + this.requestId + "; replacing the previous handler job";
            // Types 3 and above, and all negative types, give the cancellation text.
            default:
                return "Ignoring cancellation for unknown or already-completed request: " + this.requestId;
        }
    }
}
