package callbacks;

import app.book.coroutine.ToastUtils;
import base.BaseViewModel;
import collection.CollectionViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;

/**
 * A job's success callback on a view model. Kind 29: the texts an add left in result (first) are
 * shown by the collection's view model (second). Kind 27 is an error callback: the failure (the
 * value) is shown as a toast with its message on the view model's (first) context. Another kind
 * throws IllegalStateException.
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

    public ViewModelLambda(Object first, Continuation<?> completion, int kind) {
        this(first, null, completion, kind);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Object scope, Object value, Object continuation) {
        if (kind == 27) {
            ToastUtils.toast(((BaseViewModel) first).getContext(), String.valueOf(((Throwable) value).getLocalizedMessage()));
            return Unit.INSTANCE;
        }
        if (kind != 29) {
            throw new IllegalStateException("ViewModelLambda kind " + kind);
        }
        Ref.ObjectRef result = (Ref.ObjectRef) first;
        ((CollectionViewModel) second).texts.postValue((List<String>) result.element);
        return Unit.INSTANCE;
    }
}
