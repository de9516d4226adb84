package app.reader2;

import io.legado.app.data.entities.Book;

/**
 * Holds suspended state for ReadBookViewModel.handleBook between resumptions.
 */
public final class BookContinuation extends rp.c {
    public Object result;
    public final ReadBookViewModel owner;
    public Book book;
    public int label;
    public boolean hasResult;

    public BookContinuation(ReadBookViewModel readBookViewModel, rp.c continuation) {
        super(continuation);
        this.owner = readBookViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption before handleBook is re-entered with the
        // stored result.
        this.label |= Integer.MIN_VALUE;
        return ReadBookViewModel.handleBook(this.owner, null, this);
    }
}
