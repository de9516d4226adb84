/*
 * Reports two kinds of failure, chosen by id: 0 for automatic source switching, and any other id
 * for saving an image. invoke is the three-argument entry point. It receives a receiver (a
 * FlowCollector or a CoroutineScope), the Throwable and a Continuation, then builds a fresh
 * handler holding that error and runs its invokeSuspend at once. invokeSuspend writes the message
 * and exception to AppLog and shows a toast through the view model's context.
 */
package app.reader2;

import app.log.AppLog;

import base.BaseViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

import read.ReadBookViewModel;

import toast.MessageToast;

public final class ErrorToastHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set only on the copies that invoke creates; the instance handed around as the lambda keeps
     * it null.
     */
    public Throwable error;
    public final int id;
    public final ReadBookViewModel viewModel;

    public ErrorToastHandler(ReadBookViewModel readBookViewModel, Continuation continuation, int i) {
        super(3, continuation);
        this.id = i;
        this.viewModel = readBookViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.id) {
            case 0:
                FlowCollector collector = (FlowCollector) obj;
                Throwable th = (Throwable) obj2;
                // A new instance per call keeps each error on its own object, so overlapping
                // failures do not overwrite one another.
                ErrorToastHandler errorToastHandler = new ErrorToastHandler(this.viewModel, (Continuation) obj3, 0);
                errorToastHandler.error = th;
                Unit unit = Unit.INSTANCE;
                // The body never suspends, so it runs directly and Unit is returned in place of a
                // suspension marker.
                errorToastHandler.invokeSuspend(unit);
                return unit;
            default:
                CoroutineScope scope = (CoroutineScope) obj;
                Throwable th2 = (Throwable) obj2;
                ErrorToastHandler errorToastHandler2 = new ErrorToastHandler(this.viewModel, (Continuation) obj3, 1);
                errorToastHandler2.error = th2;
                Unit unit2 = Unit.INSTANCE;
                errorToastHandler2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.id;
        BaseViewModel baseViewModel = this.viewModel;
        Throwable th = this.error;
        switch (i) {
            case 0:
                // Rethrows if the resumed value is a failed Result, before anything is logged.
                ResultKt.throwOnFailure(obj);
                // If the throwable has no localized message, the concatenation appends the text
                // null.
                String str = "自动换源失败\n" + th.getLocalizedMessage();
                AppLog.put(str, th);
                // The log line joins prefix and message and keeps the throwable for its stack
                // trace. The toast gets prefix and message as separate arguments.
                MessageToast.show("自动换源失败\n", th.getLocalizedMessage(), baseViewModel.getContext(), 0);
                break;
            default:
                ResultKt.throwOnFailure(obj);
                String str2 = "保存图片出错\n" + th.getLocalizedMessage();
                AppLog.put(str2, th);
                MessageToast.show("保存图片出错\n", th.getLocalizedMessage(), baseViewModel.getContext(), 0);
                break;
        }
        return unit;
    }
}
