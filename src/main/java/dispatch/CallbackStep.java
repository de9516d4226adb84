package dispatch;

import app.callback.ErrorHandler;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block (receiver: the scope) that runs one stage callback of a coroutine task with the
 * stage's value: the task runs it through withContext when the callback names its own context.
 * kind 21 is the only body: handler is an ErrorHandler, its block gets the scope and value.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CallbackStep extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final int kind;
    /** The stage callback (an ErrorHandler for kind 21). */
    public final Object handler;
    /** The value handed to the callback: the task's result, or the error it threw. */
    public final Object value;
    /** The last constructor argument, kept as given. */
    public final boolean flag;
    private Object scope;
    private int label;

    public CallbackStep(int kind, Object handler, Object value, Continuation completion, boolean flag) {
        super(2, completion);
        this.kind = kind;
        this.handler = handler;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        CallbackStep copy = new CallbackStep(kind, handler, this.value, completion, flag);
        copy.scope = value;
        return copy;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation completion) {
        return ((CallbackStep) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                label = 1;
                Function3 block = ((ErrorHandler) handler).fn;
                Object done = block.invoke(scope, value, this);
                if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return done;
                }
                return Unit.INSTANCE;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
