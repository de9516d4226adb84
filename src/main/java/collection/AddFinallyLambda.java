package collection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The finally step of an add on a collection's screen (kind 0): the view model (target) forgets
 * the add and posts that it ended. Another kind throws IllegalStateException.
 */
public final class AddFinallyLambda implements Function2<Object, Continuation<? super Object>, Object> {
    public final CollectionViewModel target;
    public final int kind;

    public AddFinallyLambda(CollectionViewModel target, Continuation<?> completion, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Object> continuation) {
        if (kind != 0) {
            throw new IllegalStateException("AddFinallyLambda kind " + kind);
        }
        target.addJob = null;
        target.addEnded.postValue(true);
        return Unit.INSTANCE;
    }
}
