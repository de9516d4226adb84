package app.book.coroutine;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * A step that can be run again: run hands input to the step once more (a failed load retried).
 */
public final class RetryTask {
    public final Function2<Object, ? super Continuation<Object>, ?> step;

    public RetryTask(Function2<Object, ? super Continuation<Object>, ?> step) {
        this.step = step;
    }

    public final Object run(Object input, Continuation<Object> completion) {
        RetryContinuation frame;
        if (completion instanceof RetryContinuation && (((RetryContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (RetryContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new RetryContinuation(this, completion);
        }
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.label = 1;
                // suspended or the step's result
                return step.invoke(input, frame);
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
