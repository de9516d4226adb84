package app.sync;

public final class ResumingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final FlowForwarder owner;

    public ResumingContinuation(FlowForwarder p, kotlin.coroutines.Continuation cont) {
        super(cont);
        this.owner = p;
    }

    @Override
    public final Object invokeSuspend(Object output) {
        result = output;
        // Sets the top bit of state and keeps its lower bits, then passes this continuation back
        // into owner.collect.
        state |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
