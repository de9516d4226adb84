package remote;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import reader.ReaderFragment;

/**
 * Coroutine body (scope) started from a click: kind 19 (re)loads the current chapter's text into
 * a ReaderFragment (target); the fragment skips it while a load is running. Any other kind throws
 * IllegalStateException.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class RunLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    public static final int KIND_READER_LOAD = 19;

    public final Object target;
    public final int kind;

    public RunLoop(Object target, Continuation continuation, int kind) {
        super(2, continuation);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RunLoop(target, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RunLoop) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (kind == KIND_READER_LOAD) {
            ((ReaderFragment) target).load();
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("RunLoop kind " + kind);
    }
}
