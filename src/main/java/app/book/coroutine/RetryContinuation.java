/*
 * Saved state for a suspended RetryTask.run call: invokeSuspend records the resumed value, sets
 * the sign bit of label, and calls run again with null and this object.
 */
package app.book.coroutine;

// RetryTask.run 的续体（continuation）。
public final class RetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final RetryTask task;
    public Object result;
    public int label;

    public RetryContinuation(RetryTask task, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.task = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.task.run(null, this);
    }
}
