/*
 * Resume state for SourceCacheHelper.getResult: invokeSuspend stores the incoming result, sets the
 * sign bit of label, then calls getResult again with this object as its continuation.
 */
package app.source;

public final class ResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;

    public ResultContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return SourceCacheHelper.getResult(null, this);
    }
}
