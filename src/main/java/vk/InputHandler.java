package vk;

import app.log.AppLog;
import config.ChangeSourceConfig;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.SearchBook;
import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;
import webbook.WebBook;

/**
 * A step of the change-source search: with the loadInfo option, the found book's detail page is
 * read and its intro, cover, kind and latest chapter are kept on it; the book then goes on (also
 * when the page fails, which is logged).
 */
public final class InputHandler implements FlowCollector<Object> {
    public final FlowCollector downstream;

    public InputHandler(FlowCollector downstream) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> completion) {
        return fetchInput(value, completion);
    }

    public Object fetchInput(Object value, Continuation completion) {
        InputFetchContinuation frame;
        if (completion instanceof InputFetchContinuation
                && (((InputFetchContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (InputFetchContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new InputFetchContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.value = value;
                SearchBook searchBook = (SearchBook) value;
                BookSource source = ChangeSourceConfig.isLoadInfo()
                        ? AppDb.get().getBookSourceDao().getBookSource(searchBook.getOrigin()) : null;
                if (source != null) {
                    frame.label = 1;
                    Object info;
                    try {
                        info = WebBook.INSTANCE.getBookInfo(source, searchBook.toBook(), false, frame);
                    } catch (Exception e) {
                        info = failed(e);
                    }
                    if (info == suspended) {
                        return suspended;
                    }
                    keepInfo(searchBook, info);
                }
                break;
            case 1:
                Object info;
                try {
                    ResultKt.throwOnFailure(frame.result);
                    info = frame.result;
                } catch (Exception e) {
                    info = failed(e);
                }
                keepInfo((SearchBook) frame.value, info);
                break;
            case 2:
                ResultKt.throwOnFailure(frame.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        frame.label = 2;
        Object emitted = downstream.emit(frame.value, frame);
        if (emitted == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }

    // The detail page's values that a list of sources shows
    private static void keepInfo(SearchBook searchBook, Object info) {
        if (!(info instanceof Book)) {
            return;
        }
        Book book = (Book) info;
        searchBook.setIntro(book.getIntro());
        searchBook.setCoverUrl(book.getCoverUrl());
        searchBook.setKind(book.getKind());
        if (book.getLatestChapterTitle() != null) {
            searchBook.setLatestChapterTitle(book.getLatestChapterTitle());
        }
    }

    private static Object failed(Exception e) {
        if (e instanceof CancellationException) {
            throw (CancellationException) e;
        }
        AppLog.put(e.getLocalizedMessage(), e);
        return null;
    }
}
