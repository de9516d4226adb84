package task;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.TimeoutKt;

/**
 * Suspend block (receiver: the scope) that runs another block, limited to timeout ms when
 * timeout is above 0 and without a limit otherwise. Exceeding the limit throws
 * TimeoutCancellationException. kind 0 is the only body.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class TimedBlock extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final long timeout;
    /** The block to run: a suspend function of the scope (a Function2 of scope and continuation). */
    public final Function2 block;
    public final int kind;
    private Object scope;
    private int label;

    public TimedBlock(long timeout, Object block, Continuation completion, int kind) {
        super(2, completion);
        this.timeout = timeout;
        this.block = (Function2) block;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        TimedBlock copy = new TimedBlock(timeout, block, completion, kind);
        copy.scope = value;
        return copy;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation completion) {
        return ((TimedBlock) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                label = 1;
                Object value = timeout > 0L
                        ? TimeoutKt.withTimeout(timeout, block, this)
                        : block.invoke(scope, this);
                if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return value;
                }
                return value;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
