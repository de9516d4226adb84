package app.factory;

import android.content.Context;

import app.book.coroutine.ToastUtils;
import app.log.AppLog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import splitties.init.AppCtxKt;

/**
 * A job's error step (scope, throwable); kind 7 logs the failure and shows its message. Another
 * kind throws IllegalStateException.
 */
public final class ErrorPolicy implements Function3<Object, Object, Continuation<? super Unit>, Object> {
    public final int kind;

    public ErrorPolicy(int arity, Continuation<?> completion, int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object error, Continuation<? super Unit> continuation) {
        if (kind != 7) {
            throw new IllegalStateException("ErrorPolicy kind " + kind);
        }
        Throwable thrown = (Throwable) error;
        Context context = AppCtxKt.getAppCtx();
        AppLog.put(thrown.getLocalizedMessage(), thrown);
        ToastUtils.showToastText(context, String.valueOf(thrown.getLocalizedMessage()), 0);
        return Unit.INSTANCE;
    }
}
