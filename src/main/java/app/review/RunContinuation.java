/*
 * Holds the label, result and resumption value of a suspended ReviewRunner.run, and calls run
 * again when the coroutine is resumed.
 */
package app.review;

import io.legado.app.api.ReturnData;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Saved suspend state of the ReviewRunner.run call. */
public final class RunContinuation extends ContinuationImpl {
    public int label;
    public ReturnData result;
    public Object continuationState;
    public final ReviewRunner owner;

    @Override
    public final Object invokeSuspend(Object p0) {
        continuationState = p0;
        // Setting the sign bit of label flags a resumption, so run takes this object as its
        // continuation instead of starting fresh.
        this.label |= Integer.MIN_VALUE;
        return owner.run(null, null, this);
    }

    public RunContinuation(ReviewRunner owner, Continuation p1) {
        super(p1);
        this.owner = owner;
    }
}
