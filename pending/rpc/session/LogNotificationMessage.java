package rpc.session;

import common.MathUtils;

import functions.ActionCallback;

import types.NotificationMessage;

/**
 * type only chooses the prefix, and the method is appended once at the end. Any type of 2 or more
 * gives the error-handling text.
 */
public final class LogNotificationMessage implements ActionCallback {
    public final NotificationMessage notification;
    public final int type;

    public LogNotificationMessage(NotificationMessage notification, int type) {
        this.type = type;
        this.notification = notification;
    }

    @Override
    public final Object invoke() {
        String method;
        String str;
        switch (this.type) {
            case 0:
                method = this.notification.method;
                str = "Received notification: ";
                break;
            case 1:
                method = this.notification.method;
                str = "No handler found for notification: ";
                break;
            default:
                method = this.notification.method;
                str = "Error handling notification: ";
                break;
        }
        return MathUtils.concat(str, method);
    }
}
