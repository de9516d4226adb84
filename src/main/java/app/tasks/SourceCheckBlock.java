package app.tasks;

import app.audio2.CheckTarget;
import io.legado.app.service.CheckSourceService;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The body of one source's check flow (CheckSourceCoroutine 1): checks the target's source
 * (SourceChecks.check) and emits the (CheckTarget, CheckOutcome) pair for the write-back.
 */
public final class SourceCheckBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object item;
    public final CheckSourceService service;
    public final long timestamp;
    public Object collector;
    public int label;

    public SourceCheckBlock(Object item, Continuation completion, CheckSourceService service, long timestamp) {
        super(2, completion);
        this.item = item;
        this.service = service;
        this.timestamp = timestamp;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        SourceCheckBlock block = new SourceCheckBlock(item, completion, service, timestamp);
        block.collector = value;
        return block;
    }

    @Override
    public Object invoke(Object collector, Object completion) {
        return ((SourceCheckBlock) create(collector, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object checked;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                checked = SourceChecks.check(service, (CheckTarget) item, timestamp, this);
                if (checked == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                checked = result;
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        if (checked == null) {
            return Unit.INSTANCE;
        }
        label = 2;
        if (((FlowCollector) collector).emit(checked, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
