/*
 * Resumption frame for JobSuspendOwner.runJob: resuming it stores the result, sets the top bit of
 * label to mark a resumption, and calls runJob again with this frame.
 */
package app.book.coroutine;

/**
 * JobSuspendOwner.runJob 的续体
 */
public final class JobSuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public int label;
    public kotlinx.coroutines.flow.FlowCollector job;
    public Object result;
    public final JobSuspendOwner owner;

    public JobSuspendContinuation(JobSuspendOwner owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runJob(null, this);
    }
}
