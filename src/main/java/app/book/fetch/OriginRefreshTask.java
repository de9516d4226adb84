package app.book.fetch;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Searches one source (origin, say after it was edited) for the view model's book again; searchId
 * is the run's id, dropped by its SearchCompletion.
 */
public final class OriginRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseReaderViewModel viewModel;
    public final long searchId;
    public final String origin;
    public int label;

    public OriginRefreshTask(BaseReaderViewModel viewModel, long searchId, String origin, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.searchId = searchId;
        this.origin = origin;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new OriginRefreshTask(viewModel, searchId, origin, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((OriginRefreshTask) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                Object done = viewModel.refreshSource(origin, this);
                if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return done;
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
