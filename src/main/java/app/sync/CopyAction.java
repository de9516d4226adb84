package app.sync;

import android.app.Dialog;
import android.content.DialogInterface;

import app.book.coroutine.BatchDelayReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A dialog button that copies text. Kind 23 (the login form's login header dialog) copies the text
 * held to the clipboard; another kind throws IllegalStateException.
 */
public final class CopyAction implements Function1<DialogInterface, Unit> {
    public final Object value;
    public final int kind;

    public CopyAction(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        switch (kind) {
            case 23:
                BatchDelayReporter.sendToClip(((Dialog) dialog).getContext(), (String) value);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("CopyAction kind " + kind);
        }
    }
}
