package content;

import explore.ExploreState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend predicate over a status value (for Flow.first). kind 1: true once an explore pass may
 * go on, i.e. the status is ExploreState.RUNNING (not paused).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class StatusWaitStep extends SuspendLambda implements Function2<Object, Continuation, Object> {
    public final int kind;
    private Object value;

    public StatusWaitStep(int arity, Continuation completion, int kind) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        StatusWaitStep step = new StatusWaitStep(2, completion, kind);
        step.value = value;
        return step;
    }

    @Override
    public Object invoke(Object value, Continuation completion) {
        return ((StatusWaitStep) create(value, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (kind == 1) {
            return value instanceof Integer && (Integer) value == ExploreState.RUNNING;
        }
        throw new IllegalArgumentException("StatusWaitStep kind " + kind);
    }
}
