package toast;

import android.content.Context;

import app.book.coroutine.ToastUtils;

/**
 * A toast saying what failed followed by the error's message.
 */
public final class MessageToast {
    private MessageToast() {
    }

    /**
     * Shows prefix followed by message (on the main thread). A null message shows as "null", as
     * string concatenation writes it.
     */
    public static void show(String prefix, String message, Context context, int duration) {
        ToastUtils.toastMessage(context, prefix + message, duration);
    }
}
