package handlers;

import app.book.coroutine.ToastUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import splitties.init.AppCtxKt;

/**
 * A job's error callback. Kind 8 (a collection's add) toasts the error's message. Another kind
 * throws IllegalStateException.
 */
public final class ErrorToastHandler implements Function3<Object, Object, Object, Object> {
    public final int arity;
    public final int kind;

    public ErrorToastHandler(int arity, Continuation<?> completion, int kind) {
        this.arity = arity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object error, Object continuation) {
        if (kind != 8) {
            throw new IllegalStateException("ErrorToastHandler kind " + kind);
        }
        ToastUtils.showToast(AppCtxKt.getAppCtx(), ((Throwable) error).getLocalizedMessage());
        return Unit.INSTANCE;
    }
}
