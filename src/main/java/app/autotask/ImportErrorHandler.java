/*
 * Runs as the error callback of rule import work. invoke gets the scope, the thrown error and a
 * continuation, builds a fresh handler tied to that continuation, stores the error in it and runs
 * its body at once with Unit. Both cases post "ImportError:" plus the localized message to
 * messageLiveData and log the same text with the throwable.
 */
package app.autotask;

import app.log.AppLog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/** Reports a failed rule import; case 1 also clears the pending import state. */
public final class ImportErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Must be set by invoke before invokeSuspend runs, because it is dereferenced there with no
     * null check.
     */
    public Throwable error;

    public ImportErrorHandler(AutoTaskViewModel viewModel, Continuation continuation, int caseIndex) {
        super(3, continuation);
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    public final int caseIndex;
    public final AutoTaskViewModel viewModel;

    @Override
    public final Object invoke(Object receiver, Object arg, Object completion) {
        int caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        AutoTaskViewModel viewModel = this.viewModel;
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        Throwable throwable = (Throwable) arg;
        Continuation continuation = (Continuation) completion;
        switch (caseIndex) {
            case 0:
                ImportErrorHandler importErrorHandler = new ImportErrorHandler(viewModel, continuation, 0);
                importErrorHandler.error = throwable;
                importErrorHandler.invokeSuspend(unit);
                return unit;
            default:
                ImportErrorHandler importErrorHandler2 = new ImportErrorHandler(viewModel, continuation, 1);
                importErrorHandler2.error = throwable;
                importErrorHandler2.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        AutoTaskViewModel viewModel = this.viewModel;
        Throwable throwable = this.error;
        switch (i) {
            case 0:
                // This passes, since invoke always supplies Unit rather than a failure result.
                ResultKt.throwOnFailure(result);
                // A null localized message is concatenated as text, which gives
                // "ImportError:null".
                viewModel.messageLiveData.setValue("ImportError:" + throwable.getLocalizedMessage());
                AppLog.put("ImportError:" + throwable.getLocalizedMessage(), throwable);
                return unit;
            default:
                ResultKt.throwOnFailure(result);
                // The flag and the three lists are reset before the message is posted, so an
                // observer woken by it already sees the import ended.
                viewModel.isImporting = false;
                viewModel.ruleList.clear();
                viewModel.groupList.clear();
                viewModel.errorList.clear();
                viewModel.messageLiveData.setValue("ImportError:" + throwable.getLocalizedMessage());
                AppLog.put("ImportError:" + throwable.getLocalizedMessage(), throwable);
                return unit;
        }
    }
}
