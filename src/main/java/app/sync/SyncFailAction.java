package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** A failed remote fetch (SuspendTaskRunner 28's onStop): kind 1 posts its message on the model's errorLiveData. */
public final class SyncFailAction implements Function3<Object, Object, Object, Object> {
    public final SyncRemoteViewModel viewModel;
    public final int kind;

    public SyncFailAction(SyncRemoteViewModel viewModel, Object completion, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object error, Object completion) {
        if (kind != 1) {
            throw new IllegalStateException("SyncFailAction kind " + kind);
        }
        viewModel.errorLiveData.postValue(String.valueOf(((Throwable) error).getLocalizedMessage()));
        return Unit.INSTANCE;
    }
}
