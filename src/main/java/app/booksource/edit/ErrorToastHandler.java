/*
 * Suspend lambda of three arguments that shows the Throwable given as its second argument as a
 * toast in the view model's context. The first argument is ignored, and the third is the
 * continuation. Each invoke builds a fresh handler holding that throwable and runs its body at
 * once, so calls in flight never share the throwable field. Kinds 0 and 1 behave the same, and
 * kind 2 differs only in not replacing a null message.
 */
package app.booksource.edit;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import app.book.coroutine.ToastUtils;

public final class ErrorToastHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final SourceEditViewModel viewModel;
    public Throwable throwable;

    public ErrorToastHandler(SourceEditViewModel sourceEditViewModel, Continuation continuation, int i) {
        super(3, continuation);
        this.kind = i;
        this.viewModel = sourceEditViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                ErrorToastHandler handler = new ErrorToastHandler(this.viewModel, (Continuation) obj3, 0);
                handler.throwable = (Throwable) obj2;
                handler.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ErrorToastHandler handler2 = new ErrorToastHandler(this.viewModel, (Continuation) obj3, 1);
                handler2.throwable = (Throwable) obj2;
                handler2.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ErrorToastHandler handler3 = new ErrorToastHandler(this.viewModel, (Continuation) obj3, 2);
                handler3.throwable = (Throwable) obj2;
                handler3.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                // throwOnFailure rethrows only when the resumed value is a failed Result; invoke
                // always passes Unit, so this step goes through.
                ResultKt.throwOnFailure(obj);
                Context context = this.viewModel.getContext();
                String localizedMessage = this.throwable.getLocalizedMessage();
                // A throwable with no localized message is shown as Error.
                if (localizedMessage == null) {
                    localizedMessage = "Error";
                }
                ToastUtils.showToast(context, localizedMessage, 0);
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                Context context2 = this.viewModel.getContext();
                String localizedMessage2 = this.throwable.getLocalizedMessage();
                if (localizedMessage2 == null) {
                    localizedMessage2 = "Error";
                }
                ToastUtils.showToast(context2, localizedMessage2, 0);
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                // The message is passed exactly as returned, without the Error fallback.
                ToastUtils.showToast(this.viewModel.getContext(), this.throwable.getLocalizedMessage(), 0);
                return Unit.INSTANCE;
        }
    }
}
