package app.book.coroutine;

import app.sync.ArticleSyncContinuation;
import app.sync.FeedSyncContinuation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The collector of an inlined flow operator: kind MAP passes each value, changed by fn, on to the
 * downstream collector (its continuation is ArticleSyncContinuation); kind FILTER passes on only
 * the values fn accepts (FeedSyncContinuation). Neither keeps anything across the downstream emit.
 */
public final class FlowEmitter implements FlowCollector<Object> {
    public static final int MAP = 0;
    public static final int FILTER = 1;

    public final FlowCollector<Object> downstream;
    public final Function1<Object, Object> fn;
    public final int kind;

    public FlowEmitter(FlowCollector<Object> downstream, Function1<Object, Object> fn, int kind) {
        this.downstream = downstream;
        this.fn = fn;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> completion) {
        return kind == MAP ? emitMapped(value, completion) : emitFiltered(value, completion);
    }

    private Object emitMapped(Object value, Continuation<? super Unit> completion) {
        ArticleSyncContinuation frame;
        if (completion instanceof ArticleSyncContinuation
                && (((ArticleSyncContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (ArticleSyncContinuation) completion;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new ArticleSyncContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.state) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.state = 1;
                if (downstream.emit(fn.invoke(value), frame) == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    private Object emitFiltered(Object value, Continuation<? super Unit> completion) {
        FeedSyncContinuation frame;
        if (completion instanceof FeedSyncContinuation
                && (((FeedSyncContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (FeedSyncContinuation) completion;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new FeedSyncContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.state) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                if (!Boolean.TRUE.equals(fn.invoke(value))) {
                    return Unit.INSTANCE;
                }
                frame.state = 1;
                if (downstream.emit(value, frame) == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
