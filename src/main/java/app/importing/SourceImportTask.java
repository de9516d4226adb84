package app.importing;

import app.source.SourceManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The follow-up of a source import, run in the background: the custom orders are numbered again
 * when the imported sources pushed them out of range or made two sources share one
 * (SourceManager.reorderCustomOrders). kind and flags are the task's ids and choose nothing.
 */
public final class SourceImportTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final int flags;

    public SourceImportTask(int kind, Continuation completion, int flags) {
        super(2, completion);
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new SourceImportTask(kind, completion, flags);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((SourceImportTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SourceManager.reorderCustomOrders();
        return Unit.INSTANCE;
    }
}
