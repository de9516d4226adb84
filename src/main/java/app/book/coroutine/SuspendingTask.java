package app.book.coroutine;

import app.sync.SuspendResumeContinuation;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * A task around one suspend block: execute runs the block with its input and returns what the block
 * returns. Nothing but the block's result is kept while it is suspended.
 */
public final class SuspendingTask {
    public final Function2<Object, ? super Continuation<Object>, ?> block;

    public SuspendingTask(Function2<Object, ? super Continuation<Object>, ?> block) {
        this.block = block;
    }

    public final Object execute(Object input, Continuation<Object> completion) {
        SuspendResumeContinuation frame;
        if (completion instanceof SuspendResumeContinuation
                && (((SuspendResumeContinuation) completion).resumeState & Integer.MIN_VALUE) != 0) {
            frame = (SuspendResumeContinuation) completion;
            frame.resumeState -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendResumeContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.resumeState) {
            case 0: {
                ResultKt.throwOnFailure(frame.result);
                frame.resumeState = 1;
                Object result = block.invoke(input, frame);
                return result == suspended ? suspended : result;
            }
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
