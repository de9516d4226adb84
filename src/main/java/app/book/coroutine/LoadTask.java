package app.book.coroutine;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A flow step that loads a value (loader, a suspend function) and emits it to the collector.
 */
public final class LoadTask {
    public final Function1<? super Continuation<Object>, ?> loader;

    public LoadTask(Function1<? super Continuation<Object>, ?> loader) {
        this.loader = loader;
    }

    public final Object load(FlowCollector collector, Continuation<? super Unit> completion) {
        LoadContinuation frame;
        if (completion instanceof LoadContinuation && (((LoadContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (LoadContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new LoadContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object value = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(value);
                frame.saved = collector;
                frame.label = 1;
                value = loader.invoke(frame);
                if (value == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(value);
                collector = frame.saved;
                break;
            case 2:
                ResultKt.throwOnFailure(value);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        frame.saved = null;
        frame.label = 2;
        if (collector.emit(value, frame) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
