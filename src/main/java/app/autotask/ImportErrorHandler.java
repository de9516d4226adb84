package app.autotask;

import app.log.AppLog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reports a failed rule import. Only case 0 (the auto-task import) is here; case 1, which also
 * clears the import state of a view model not built yet, waits in
 * pending/app/autotask/ImportErrorHandler.java. Another case throws IllegalStateException.
 */
public final class ImportErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Must be set before invokeSuspend runs. b sets it on a fresh instance, and if it is null,
     * invokeSuspend throws when it reads the message.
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
        // Each call builds a new handler with the same case and view model instead of reusing this
        // one. The result is always unit.
        switch (caseIndex) {
            case 0:
                ImportErrorHandler importErrorHandler = new ImportErrorHandler(viewModel, continuation, 0);
                importErrorHandler.error = throwable;
                importErrorHandler.invokeSuspend(unit);
                return unit;
            default:
                throw new IllegalStateException("ImportErrorHandler case " + caseIndex);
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
                ResultKt.throwOnFailure(result);
                // A null localized message still concatenates, giving "ImportError:null".
                viewModel.messageLiveData.setValue("ImportError:" + throwable.getLocalizedMessage());
                AppLog.put("ImportError:" + throwable.getLocalizedMessage(), throwable);
                return unit;
            default:
                throw new IllegalStateException("ImportErrorHandler case " + i);
        }
    }
}
