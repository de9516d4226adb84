package association;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * The file association screen's read failed (kind 0): the uri and the error's message go to the
 * view model's errorLive.
 */
public final class ImportFailureTask extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final FileAssociationViewModel owner;
    public final int kind;
    private Throwable error;

    public ImportFailureTask(FileAssociationViewModel owner, Continuation continuation, int kind) {
        super(3, continuation);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object error, Object completion) {
        ImportFailureTask task = new ImportFailureTask(owner, (Continuation) completion, kind);
        task.error = (Throwable) error;
        return task.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String message = error.getLocalizedMessage();
        owner.errorLive.postValue(new Pair<>(owner.uri, message == null ? error.toString() : message));
        return Unit.INSTANCE;
    }
}
