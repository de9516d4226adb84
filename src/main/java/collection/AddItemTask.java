package collection;

import data.AppDb;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * The suspend block of an add on a collection's screen: stores text in collection collectionId and
 * puts the collection's texts, the new one last, in result (also its result).
 */
public final class AddItemTask implements Function2<Object, Continuation<? super Object>, Object> {
    public final String text;
    public final long collectionId;
    public final Ref.ObjectRef result;
    public final CollectionViewModel viewModel;

    public AddItemTask(String text, long collectionId, Ref.ObjectRef result, CollectionViewModel viewModel, Continuation<?> completion) {
        this.text = text;
        this.collectionId = collectionId;
        this.result = result;
        this.viewModel = viewModel;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Object scope, Continuation<? super Object> continuation) {
        AppDb.get().getCollectionItemDao().insert(collectionId, text);
        result.element = AppDb.get().getCollectionItemDao().getTexts(collectionId);
        return result.element;
    }
}
