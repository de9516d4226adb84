package app.sync;

import app.book.coroutine.SuspendingTask;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Lets a suspended SuspendingTask.execute call resume: it keeps the value it was resumed with and
 * calls execute again, passing itself.
 */
public final class SuspendResumeContinuation extends ContinuationImpl {
    public int resumeState;
    public final SuspendingTask owner;
    public Object result;

    public SuspendResumeContinuation(SuspendingTask owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call to execute as a resumption; the lower bits keep the state
        // number.
        this.resumeState |= Integer.MIN_VALUE;
        return owner.execute(null, this);
    }
}
