/*
 * Resumption object for SuspendFlowStep.collect: invokeSuspend stores the value it resumes with in
 * result, then passes itself back into owner.collect so that call carries on.
 */
package app.sync;

public final class StarSyncContinuation extends rp.c {
    public Object result;
    public int state;
    public final SuspendFlowStep owner;

    public StarSyncContinuation(SuspendFlowStep suspendFlowStep, pp.c completion) {
        super(completion);
        this.owner = suspendFlowStep;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resumed state before re-entering the suspend call.
        this.state |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
