package fetch;

import app.log.AppLog;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.SearchBook;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;
import vk.KeywordFilter;
import vk.ScopedFetchContinuation;
import webbook.WebBook;

/**
 * Looks for one book on the sources it is handed (the change-source search): a source's first
 * page of results for the book's name is read, and the result with the same name and author, if
 * any, goes to the next step. A source that fails gives nothing (the failure is logged).
 */
public final class ScopedFetchHandler implements FlowCollector<Object> {
    public final FlowCollector downstream;
    public final String name;
    public final String author;

    public ScopedFetchHandler(FlowCollector downstream, String name, String author) {
        this.downstream = downstream;
        this.name = name;
        this.author = author;
    }

    @Override
    public Object emit(Object source, Continuation<? super Unit> completion) {
        return fetchScoped(source, completion);
    }

    /** Searches source for the book; its match on source goes downstream. */
    public Object fetchScoped(Object source, Continuation completion) {
        ScopedFetchContinuation frame;
        if (completion instanceof ScopedFetchContinuation
                && (((ScopedFetchContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ScopedFetchContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ScopedFetchContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object books;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.guard = downstream;
                frame.text = name;
                frame.label = 1;
                try {
                    books = WebBook.INSTANCE.searchBook((BookSource) source, name, 1, new KeywordFilter(name, true), null, frame);
                } catch (Exception e) {
                    books = failed((BookSource) source, e);
                }
                if (books == suspended) {
                    return suspended;
                }
                break;
            case 1:
                try {
                    ResultKt.throwOnFailure(frame.result);
                    books = frame.result;
                } catch (Exception e) {
                    books = failed(null, e);
                }
                break;
            case 2:
                ResultKt.throwOnFailure(frame.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        SearchBook match = null;
        for (Object item : (List) books) {
            SearchBook book = (SearchBook) item;
            if (book.getName().equals(frame.text) && book.getAuthor().equals(author)) {
                match = book;
                break;
            }
        }
        if (match == null) {
            return Unit.INSTANCE;
        }
        frame.label = 2;
        Object emitted = frame.guard.emit(match, frame);
        if (emitted == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }

    // A source that fails is logged and counts as one without the book
    private static List failed(BookSource source, Exception e) {
        if (e instanceof CancellationException) {
            throw (CancellationException) e;
        }
        AppLog.put((source == null ? "" : source.getBookSourceName() + ": ") + e.getLocalizedMessage(), e);
        return java.util.Collections.emptyList();
    }
}
