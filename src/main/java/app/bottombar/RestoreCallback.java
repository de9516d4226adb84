package app.bottombar;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * A restore's finally step; kind 2 closes the restore list's progress dialog. Another kind throws
 * IllegalStateException.
 */
public final class RestoreCallback implements Function2<Object, Continuation<? super Unit>, Object> {
    public final Object target;
    public final int kind;

    public RestoreCallback(Object target, Continuation<?> completion, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        if (kind != 2) {
            throw new IllegalStateException("RestoreCallback kind " + kind);
        }
        ((RestoreFragment) target).getProgressDialog().dismiss();
        return Unit.INSTANCE;
    }
}
