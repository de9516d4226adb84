/*
 * Saved state for a suspended LoadTask.load call: invokeSuspend records the resumed value, sets
 * the sign bit of label, and calls load again with a null first argument and this object.
 */
package app.book.coroutine;

// LoadTask.load 的续体（continuation）。
public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final LoadTask task;
    public Object result;
    public int label;
    public kotlinx.coroutines.flow.FlowCollector saved;

    public LoadContinuation(LoadTask task, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.task = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.task.load(null, this);
    }
}
