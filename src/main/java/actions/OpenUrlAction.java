package actions;

import android.content.Context;
import android.net.Uri;

import app.book.coroutine.BatchDelayReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The "open" action of the snackbar a web page client shows for a link it does not load: kind 24
 * from the book info screen, 26 from the video screen; both open url in another app.
 */
public final class OpenUrlAction implements Function0<Unit> {
    public final Context activity;
    public final int kind;
    public final Uri url;

    public OpenUrlAction(Context activity, int kind, Uri url) {
        this.activity = activity;
        this.kind = kind;
        this.url = url;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 24:
            case 26:
                BatchDelayReporter.openUri(activity, url);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("OpenUrlAction kind " + kind);
        }
    }
}
