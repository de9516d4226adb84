package app.reader;

import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.SearchBook;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.JobKt;
import vk.TxtTocRuleAdapter;

/**
 * Looks for a book in one source: the source's first search page for the book's name, keeping the
 * books whose name or author holds it (as the reader's source change lists them).
 */
public final class SourceScanner {
    private final TxtTocRuleAdapter engine = new TxtTocRuleAdapter();

    /**
     * The books of source that hold key in their name or author, as a Result: the list, or the
     * failure that stopped the search (a cancellation is thrown).
     */
    public Serializable scanSource(BookSource source, String key, Continuation completion) {
        BookSourceContinuation frame;
        if (completion instanceof BookSourceContinuation
                && (((BookSourceContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (BookSourceContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new BookSourceContinuation(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object found;
        try {
            switch (frame.label) {
                case 0:
                    ResultKt.throwOnFailure(frame.value);
                    frame.bookSource = source;
                    frame.step = frame.getContext();
                    frame.results = new ArrayList();
                    frame.label = 1;
                    Function3<String, String, String, Boolean> holdsKey = (name, author, kind) ->
                            name.contains(key) || author.contains(key);
                    found = processSource(source, key, holdsKey, null, frame);
                    if (found == suspended) {
                        return (Serializable) suspended;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(frame.value);
                    found = frame.value;
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            return (Serializable) ResultKt.createFailure(e);
        }
        JobKt.ensureActive(frame.step);
        for (Object item : (List<?>) found) {
            SearchBook book = (SearchBook) item;
            book.setOrigin(frame.bookSource.getBookSourceUrl());
            book.setOriginName(frame.bookSource.getBookSourceName());
            frame.results.add(book);
        }
        return frame.results;
    }

    /** One search page of source for key: the books filter lets through (all with none), up to when shouldBreak says. */
    public Object processSource(BookSource source, String key, Function3 filter, Function1 shouldBreak, Continuation completion) {
        ScanContinuation frame;
        if (completion instanceof ScanContinuation
                && (((ScanContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ScanContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ScanContinuation(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.value);
                frame.label = 1;
                Object books = engine.buildTocFilter(source, key, 1, filter, shouldBreak, frame);
                if (books == suspended) {
                    return suspended;
                }
                return books;
            case 1:
                ResultKt.throwOnFailure(frame.value);
                return frame.value;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
