/*
 * Resume state for SourceUrlHelper.resolveSourceUrl, with a sourceUrl slot beside result and
 * label; invokeSuspend sets the sign bit of label and re-enters resolveSourceUrl with null for its
 * other four arguments.
 */
package app.source;

public final class SourceUrlContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public String sourceUrl;
    public int label;

    public SourceUrlContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return SourceUrlHelper.resolveSourceUrl(null, null, null, null, this);
    }
}
