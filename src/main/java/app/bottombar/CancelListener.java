package app.bottombar;

import android.content.DialogInterface;

import app.session.SessionJob;

/**
 * A dialog's cancel; kind 1 cancels the job the dialog waits for. Another kind throws
 * IllegalStateException.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int kind;

    public CancelListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (kind != 1) {
            throw new IllegalStateException("CancelListener kind " + kind);
        }
        SessionJob.cancelActively((SessionJob) target);
    }
}
