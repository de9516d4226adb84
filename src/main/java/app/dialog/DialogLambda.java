package app.dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.shp.novelassistant.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Callbacks of a dialog's background work, run back on the main thread with the work's value:
 * kind 24 shows the link a test upload gave, kind 25 the error it failed with. Another kind throws
 * IllegalStateException.
 */
public final class DialogLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final DialogFragment dialog;
    public final int kind;
    private Object value;

    public DialogLambda(DialogFragment dialog, Continuation continuation, int kind) {
        super(3, continuation);
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object value, Object continuation) {
        DialogLambda step = new DialogLambda(dialog, (Continuation) continuation, kind);
        step.value = value;
        return step.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        switch (kind) {
            case 24:
                new AlertDialog.Builder(dialog.requireContext())
                        .setTitle(R.string.direct_link_test_result)
                        .setMessage(String.valueOf(value))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return Unit.INSTANCE;
            case 25:
                Throwable error = (Throwable) value;
                String message = error.getLocalizedMessage();
                new AlertDialog.Builder(dialog.requireContext())
                        .setTitle(R.string.direct_link_test_failed)
                        .setMessage(message != null ? message : error.toString())
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("DialogLambda kind " + kind);
        }
    }
}
