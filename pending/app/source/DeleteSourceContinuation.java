package app.source;

public final class DeleteSourceContinuation extends rp.c {

    public Object result;
    public int label;

    public DeleteSourceContinuation(pp.c continuation) {
        super(continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object object) {
        this.result = object;
        // The set sign bit tells deleteSource it is resuming this frame, not starting anew.
        this.label |= Integer.MIN_VALUE;
        return SourceCacheHelper.deleteSource(null, this);
    }
}
