package vk;

import app.log.AppLog;
import io.legado.app.data.entities.BookSource;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;
import webbook.WebBook;

/**
 * Searches the sources it is handed for one key and hands each source's books (a list, empty when
 * the source fails) to the next step of the search.
 */
public final class SearchSourceHandler {
    public final FlowCollector downstream;
    public final String key;

    public SearchSourceHandler(FlowCollector downstream, String key) {
        this.downstream = downstream;
        this.key = key;
    }

    /** The first page of source's results for the key (books whose name or author holds it). */
    public Object searchSource(Object source, Continuation completion) {
        SearchSourceContinuation frame;
        if (completion instanceof SearchSourceContinuation
                && (((SearchSourceContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SearchSourceContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SearchSourceContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object books;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.guard = downstream;
                frame.text = key;
                frame.label = 1;
                try {
                    books = WebBook.INSTANCE.searchBook((BookSource) source, key, 1, new KeywordFilter(key, true), null, frame);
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
        frame.label = 2;
        Object emitted = frame.guard.emit(books, frame);
        if (emitted == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }

    // A source that fails is logged and counts as one without books
    private static ArrayList failed(BookSource source, Exception e) {
        if (e instanceof java.util.concurrent.CancellationException) {
            throw (java.util.concurrent.CancellationException) e;
        }
        AppLog.put((source == null ? "" : source.getBookSourceName() + ": ") + e.getLocalizedMessage(), e);
        return new ArrayList();
    }
}
