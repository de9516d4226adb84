package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** A failed sync scan (SuspendTaskRunner 25's onStop): kind 1 posts its message on the model's errorLiveData. */
public final class SyncErrorAction implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final SyncViewModel viewModel;

    public SyncErrorAction(int kind, Object completion, SyncViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object error, Object completion) {
        if (kind != 1) {
            throw new IllegalStateException("SyncErrorAction kind " + kind);
        }
        viewModel.errorLiveData.postValue(String.valueOf(((Throwable) error).getLocalizedMessage()));
        return Unit.INSTANCE;
    }
}
