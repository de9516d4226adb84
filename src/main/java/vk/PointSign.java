package vk;

import app.log.AppLog;
import config.ChangeSourceConfig;
import data.AppDb;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.SearchBook;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;
import webbook.WebBook;

/**
 * A step of the change-source search: with the loadToc option, the found book's table of contents
 * is read and its last chapter kept as the book's latest chapter; the book then goes on (also
 * when the TOC fails, which is logged).
 */
public final class PointSign implements FlowCollector<Object> {
    public final FlowCollector downstream;

    public PointSign(FlowCollector downstream) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> completion) {
        return fetch(value, completion);
    }

    public Object fetch(Object value, Continuation completion) {
        KeyedFetchContinuation frame;
        if (completion instanceof KeyedFetchContinuation
                && (((KeyedFetchContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (KeyedFetchContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new KeyedFetchContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.value = value;
                SearchBook searchBook = (SearchBook) value;
                BookSource source = ChangeSourceConfig.isLoadToc()
                        ? AppDb.get().getBookSourceDao().getBookSource(searchBook.getOrigin()) : null;
                if (source != null) {
                    frame.label = 1;
                    Object chapters;
                    try {
                        chapters = WebBook.INSTANCE.getChapterList(source, searchBook.toBook(), frame);
                    } catch (Exception e) {
                        chapters = failed(e);
                    }
                    if (chapters == suspended) {
                        return suspended;
                    }
                    keepLatest(searchBook, chapters);
                }
                break;
            case 1:
                Object chapters;
                try {
                    ResultKt.throwOnFailure(frame.result);
                    chapters = frame.result;
                } catch (Exception e) {
                    chapters = failed(e);
                }
                keepLatest((SearchBook) frame.value, chapters);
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

    private static void keepLatest(SearchBook searchBook, Object chapters) {
        if (chapters instanceof List && !((List) chapters).isEmpty()) {
            List list = (List) chapters;
            searchBook.setLatestChapterTitle(((BookChapter) list.get(list.size() - 1)).getTitle());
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
