/*
 * Resumption frame for BatchDelayReporter.delay: on resume it stores the result, sets the top bit
 * of label so delay can tell a resumption from a fresh call, and re-enters delay with this frame.
 */
package app.book.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * 延迟操作的 Continuation
 */
public final class DelayContinuation extends ContinuationImpl {

    public int label;
    public Object result;

    public DelayContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return BatchDelayReporter.delay(0L, null, this);
    }
}
