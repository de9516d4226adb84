/*
 * Keeps the book, progress, result and label of a suspended TxtTocRuleAdapter.load between
 * resumptions, and calls load again when the coroutine is resumed.
 */
package app.review;

import io.legado.app.api.ReturnData;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookProgress;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import vk.TxtTocRuleAdapter;

/** Saved suspend state of the TxtTocRuleAdapter.load call. */
public final class BookFetchContinuation extends ContinuationImpl {
    public ReturnData result;
    public Book book;
    public int label;
    public BookProgress progress;
    public Object continuationState;
    public final TxtTocRuleAdapter owner;

    @Override
    public final Object invokeSuspend(Object p0) {
        continuationState = p0;
        // Setting the sign bit of label is the Kotlin coroutine flag for a resumption, so load
        // takes this object as its continuation rather than starting fresh.
        this.label |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }

    public BookFetchContinuation(TxtTocRuleAdapter owner, Continuation p1) {
        super(p1);
        this.owner = owner;
    }
}
