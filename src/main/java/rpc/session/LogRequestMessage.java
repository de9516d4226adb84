/*
 * Builds a log line about one JSON-RPC request, only when invoke is called. The text is picked by
 * type from eight messages covering receipt, success, a missing handler, send failures and
 * responses suppressed after the peer cancelled. Most messages quote both method and id, and a few
 * quote only one.
 */
package rpc.session;

import common.MathUtils;

import kotlin.jvm.functions.Function0;

import io.modelcontextprotocol.kotlin.sdk.types.JSONRPCRequest;

public final class LogRequestMessage implements Function0 {
    public final JSONRPCRequest request;
    public final int type;

    public LogRequestMessage(JSONRPCRequest request, int type) {
        this.type = type;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        JSONRPCRequest message = this.request;
        switch (i) {
            case 0:
                // The id is appended through string concatenation, so method "tools/list" with an
                // id printing as 3 reads "Error handling request: tools/list (id: 3)".
                return "Error handling request: " + message.getMethod() + " (id: " + message.getId() + ")";
            case 1:
                return "Failed to send busy rejection for request id: " + message.getId();
            case 2:
                return "Failed to send error response for request: " + message.getMethod() + " (id: " + message.getId() + ")";
            case 3:
                return "Received request: " + message.getMethod() + " (id: " + message.getId() + ")";
            case 4:
                return MathUtils.concat("No handler found for request: ", message.getMethod());
            case 5:
                return "Request handled successfully: " + message.getMethod() + " (id: " + message.getId() + ")";
            case 6:
                return "Suppressing response for request cancelled by peer (id: " + message.getId() + ")";
            default:
                return "Suppressing error response for request cancelled by peer (id: " + message.getId() + ")";
        }
    }
}
