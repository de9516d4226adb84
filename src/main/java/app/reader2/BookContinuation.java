/*
 * Holds the suspended state of ReadBookViewModel.handleBook between resumptions. The function
 * keeps its locals (book, label, hasResult) and the resumed result here, and invokeSuspend
 * re-enters it.
 */
package app.reader2;

import io.legado.app.data.entities.Book;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import read.ReadBookViewModel;

public final class BookContinuation extends ContinuationImpl {
    public Object result;
    public final ReadBookViewModel owner;
    public Book book;
    public int label;
    public boolean hasResult;

    public BookContinuation(ReadBookViewModel readBookViewModel, Continuation continuation) {
        super(continuation);
        this.owner = readBookViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit follows the Kotlin convention for marking a resumption, so
        // handleBook carries on from label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return ReadBookViewModel.handleBook(this.owner, null, this);
    }
}
