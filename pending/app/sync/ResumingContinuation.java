package app.sync;

public final class ResumingContinuation extends rp.c {
    public Object result;
    public int state;
    public final FlowForwarder owner;

    public ResumingContinuation(FlowForwarder p, pp.c cont) {
        super(cont);
        this.owner = p;
    }

    @Override
    public final Object invokeSuspend(Object output) {
        result = output;
        // Sets the top bit of state and keeps its lower bits, then passes this continuation back
        // into owner.invoke.
        state |= Integer.MIN_VALUE;
        return owner.invoke(null, this);
    }
}
