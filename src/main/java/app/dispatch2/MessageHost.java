package app.dispatch2;

import android.content.Context;

/** Where a message is shown: the context its toast is made in (DispatchRunnable2's default type). */
public final class MessageHost {
    public final Context context;

    public MessageHost(Context context) {
        this.context = context;
    }
}
