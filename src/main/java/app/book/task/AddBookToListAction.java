package app.book.task;

import io.legado.app.data.entities.Book;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

/**
 * A function reference that appends each Book it is invoked with to the List held as its bound
 * receiver and returns Unit; the super call records arity 1 along with the given receiver and
 * names.
 */
public final class AddBookToListAction extends FunctionReferenceImpl implements Function1 {
    public AddBookToListAction(final Serializable serializable, final Class type, final String s, final String s2, final int n) {
        super(1, serializable, type, s, s2, n);
    }

    @Override
    public final Object invoke(final Object o) {
        ((List<Book>) this.receiver).add((Book) o);
        return Unit.INSTANCE;
    }
}
