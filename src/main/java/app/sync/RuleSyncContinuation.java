/*
 * Resumption object for FlowForwarder.collect: invokeSuspend keeps the resumed value in result and
 * passes itself back into owner.collect, so the suspended collect continues from the state held
 * here.
 */
package app.sync;

public final class RuleSyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;

    public final FlowForwarder owner;

    public RuleSyncContinuation(FlowForwarder flowForwarder, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = flowForwarder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resumed state before re-entering the suspend call.
        this.state |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
