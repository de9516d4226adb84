package file;

import app.book.coroutine.ToastUtils;

import base.BaseViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/**
 * Error stage of a file-manager job (scope, error): kind 0 shows the error's message as a toast
 * in the view model's context.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class FileErrorLambda extends SuspendLambda implements Function3<CoroutineScope, Throwable, Continuation, Object> {
    public final BaseViewModel viewModel;
    public final int kind;
    private Throwable error;

    public FileErrorLambda(BaseViewModel viewModel, Continuation completion, int kind) {
        super(3, completion);
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Throwable error, Continuation completion) {
        FileErrorLambda stage = new FileErrorLambda(viewModel, completion, kind);
        stage.error = error;
        return stage.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (kind == 0) {
            String message = error == null ? null : error.getLocalizedMessage();
            ToastUtils.showToast(viewModel.getContext(), message != null ? message : String.valueOf(error));
            return Unit.INSTANCE;
        }
        throw new IllegalArgumentException("FileErrorLambda kind " + kind);
    }
}
