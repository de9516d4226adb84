package ui;

import app.book.coroutine.ToastUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/**
 * A stage of a style dialog job (scope, value), chosen by kind. Kind 3: saving the style failed;
 * the error's message shows as a toast.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ReadStyleLambda extends SuspendLambda implements Function3<CoroutineScope, Object, Continuation, Object> {
    public final ReadStyleDialog dialog;
    public final int kind;
    private Object value;

    public ReadStyleLambda(ReadStyleDialog dialog, Continuation completion, int kind) {
        super(3, completion);
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Object value, Continuation completion) {
        ReadStyleLambda stage = new ReadStyleLambda(dialog, completion, kind);
        stage.value = value;
        return stage.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (kind == 3) {
            Throwable error = (Throwable) value;
            String message = error == null ? null : error.getLocalizedMessage();
            if (dialog.getContext() != null) {
                ToastUtils.showToast(dialog.getContext(), message != null ? message : String.valueOf(error));
            }
            return Unit.INSTANCE;
        }
        throw new IllegalArgumentException("ReadStyleLambda kind " + kind);
    }
}
