package callbacks;

import collection.CollectionViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;

/**
 * A job's success callback on a view model. Kind 29: the texts an add left in result (first) are
 * shown by the collection's view model (second). Another kind throws IllegalStateException.
 */
public final class ViewModelLambda implements Function3<Object, Object, Object, Object> {
    public final Object first;
    public final Object second;
    public final int kind;

    public ViewModelLambda(Object first, Object second, Continuation<?> completion, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Object scope, Object value, Object continuation) {
        if (kind != 29) {
            throw new IllegalStateException("ViewModelLambda kind " + kind);
        }
        Ref.ObjectRef result = (Ref.ObjectRef) first;
        ((CollectionViewModel) second).texts.postValue((List<String>) result.element);
        return Unit.INSTANCE;
    }
}
