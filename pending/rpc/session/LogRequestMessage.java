package rpc.session;

import common.MathUtils;

import functions.ActionCallback;

import types.RequestMessage;

/**
 * Builds a log line for a request only when invoked. type 0 to 6 picks the text and any other
 * value gives the cancelled-error text. Type 4 omits the id.
 */
public final class LogRequestMessage implements ActionCallback {
    public final RequestMessage request;
    public final int type;

    public LogRequestMessage(RequestMessage request, int type) {
        this.type = type;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        RequestMessage message = this.request;
        switch (i) {
            case 0:
                return "Error handling request: " + message.method + " (id: " + message.id + ")";
            case 1:
                return "Failed to send busy rejection for request id: " + message.id;
            case 2:
                return "Failed to send error response for request: " + message.method + " (id: " + message.id + ")";
            case 3:
                return "Received request: " + message.method + " (id: " + message.id + ")";
            case 4:
                return MathUtils.concat("No handler found for request: ", message.method);
            case 5:
                return "Request handled successfully: " + message.method + " (id: " + message.id + ")";
            case 6:
                return "Suppressing response for request cancelled by peer (id: " + message.id + ")";
            default:
                return "Suppressing error response for request cancelled by peer (id: " + message.id + ")";
        }
    }
}
