package tasks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * A job's stage callback (scope, value) that runs a plain block; kind 7: the block is run and the
 * stage's value is dropped.
 */
public final class TaskCallback extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final Function0 block;
    public final int kind;

    public TaskCallback(Function0 block, Continuation continuation, int kind) {
        super(3, continuation);
        this.block = block;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object value, Object continuation) {
        return new TaskCallback(block, (Continuation) continuation, kind).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        block.invoke();
        return Unit.INSTANCE;
    }
}
