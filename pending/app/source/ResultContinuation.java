package app.source;

public final class ResultContinuation extends rp.c {

    public Object result;
    public int label;

    public ResultContinuation(pp.c continuation) {
        super(continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object object) {
        this.result = object;
        // The set sign bit tells getResult it is resuming this frame, not starting anew.
        this.label |= Integer.MIN_VALUE;
        return SourceCacheHelper.getResult(null, this);
    }
}
