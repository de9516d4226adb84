package app.worker;

import app.sync.SyncRemoteViewModel;
import app.sync.SyncViewModel;

import base.BaseViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A sync session's result (onStart of SuspendTaskRunner 25 and 28): kind 7 posts the changed books
 * on SyncViewModel.changedBooks, kind 11 the remote books on SyncRemoteViewModel.remoteBooks.
 * Another kind throws IllegalStateException.
 */
public final class SyncResultAction implements Function3<Object, Object, Object, Object> {
    public final BaseViewModel viewModel;
    public final int kind;

    public SyncResultAction(BaseViewModel viewModel, Object completion, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object result, Object completion) {
        switch (kind) {
            case 7:
                ((SyncViewModel) viewModel).changedBooks.postValue((List) result);
                return Unit.INSTANCE;
            case 11:
                ((SyncRemoteViewModel) viewModel).remoteBooks.postValue((List) result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("SyncResultAction kind " + kind);
        }
    }
}
