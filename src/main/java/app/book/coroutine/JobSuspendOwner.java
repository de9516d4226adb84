package app.book.coroutine;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Waits for a job to end, then tells the collector so (emits Unit).
 */
public final class JobSuspendOwner {
    public final Job target;

    public JobSuspendOwner(Job target) {
        this.target = target;
    }

    public final Object runJob(FlowCollector collector, Continuation<? super Unit> completion) {
        JobSuspendContinuation frame;
        if (completion instanceof JobSuspendContinuation
                && (((JobSuspendContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (JobSuspendContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new JobSuspendContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.job = collector;
                frame.label = 1;
                if (target.join(frame) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                collector = frame.job;
                break;
            case 2:
                ResultKt.throwOnFailure(frame.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        frame.job = null;
        frame.label = 2;
        if (collector.emit(Unit.INSTANCE, frame) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
