/*
 * Resume state for SourceUrlHelper.sortSources: invokeSuspend stores the incoming result, sets the
 * sign bit of label, then calls sortSources again with this object as its continuation.
 */
package app.source;

public final class SourceSortContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;

    public SourceSortContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return SourceUrlHelper.sortSources(null, this);
    }
}
