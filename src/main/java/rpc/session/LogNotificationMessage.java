/*
 * Builds a log line for a JSON-RPC notification, only when invoke is called. type picks the prefix
 * (received, no handler, or error for any other type), and the notification's method is joined to
 * it.
 */
package rpc.session;

import common.MathUtils;

import kotlin.jvm.functions.Function0;

import io.modelcontextprotocol.kotlin.sdk.types.JSONRPCNotification;

public final class LogNotificationMessage implements Function0 {
    public final JSONRPCNotification notification;
    public final int type;

    public LogNotificationMessage(JSONRPCNotification notification, int type) {
        this.type = type;
        this.notification = notification;
    }

    @Override
    public final Object invoke() {
        String method;
        String str;
        // Every branch reads the same method, so only the prefix differs between types.
        switch (this.type) {
            case 0:
                method = this.notification.getMethod();
                str = "Received notification: ";
                break;
            case 1:
                method = this.notification.getMethod();
                str = "No handler found for notification: ";
                break;
            default:
                method = this.notification.getMethod();
                str = "Error handling notification: ";
                break;
        }
        return MathUtils.concat(str, method);
    }
}
