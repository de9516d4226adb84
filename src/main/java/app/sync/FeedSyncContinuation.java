/*
 * Resumption object for FlowEmitter.emit: invokeSuspend keeps the resumed value in result and
 * hands itself back to owner.emit, so the suspended emit continues from the state held in this
 * object.
 */
package app.sync;

import app.book.coroutine.FlowEmitter;

public final class FeedSyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int state;
    public Object result;
    public final FlowEmitter owner;

    public FeedSyncContinuation(FlowEmitter flowEmitter, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = flowEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resumed state before re-entering the suspend call.
        this.state |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
