/*
 * A two-argument coroutine body that releases one permit on the object held in job. invoke makes a
 * fresh copy tied to the continuation passed as its second argument and runs it at once; the copy
 * does not keep the first argument. All variants do the same work, and create turns any non-zero
 * variant into 1.
 */
package app.book.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.Semaphore;

// Lambda 类，实现了 Function2 接口。
public final class SuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    public final Mutex job;

    /**
     * super(2, ...) records that this lambda takes two arguments.
     */
    public SuspendAction(Mutex job, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.job = job;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int variant = this.variant;
        Mutex job = this.job;
        switch (variant) {
            case 0:
                return new SuspendAction(job, continuation, 0);
            default:
                return new SuspendAction(job, continuation, 1);
        }
    }

    @Override // Function2
    public final Object invoke(Object obj, Object continuationObj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation) continuationObj;
        switch (variant) {
            case 0:
                ((SuspendAction) create(obj, continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((SuspendAction) create(obj, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        // The job field is typed Mutex but is read here as Semaphore. job.release() runs only
        // after ResultKt.throwOnFailure(obj) returns.
        Semaphore job = (Semaphore) this.job;
        switch (variant) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // kotlinx Semaphore.release throws IllegalStateException when it is released more
                // often than acquired, so each run here must match an earlier acquire.
                job.release();
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                job.release();
                return unit;
        }
    }
}
