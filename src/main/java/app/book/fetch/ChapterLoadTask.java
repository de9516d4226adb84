package app.book.fetch;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The job of ReaderViewModel.startChapterLoad: the text of sources (book's chapters, each with the
 * next one's url) is read, joined and saved as originalChapter's of originalBook
 * (ChapterContentLambda), then the walk of requestId goes on at nextIndex.
 */
public final class ChapterLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Book book;
    public final ArrayList sources;
    public final ReaderViewModel viewModel;
    public final Book originalBook;
    public final BookChapter originalChapter;
    public final Long requestId;
    public final int nextIndex;
    public Object scope;
    public int label;

    public ChapterLoadTask(Book book, ArrayList sources, ReaderViewModel viewModel, Book originalBook,
                           BookChapter originalChapter, Long requestId, int nextIndex, Continuation continuation) {
        super(2, continuation);
        this.book = book;
        this.sources = sources;
        this.viewModel = viewModel;
        this.originalBook = originalBook;
        this.originalChapter = originalChapter;
        this.requestId = requestId;
        this.nextIndex = nextIndex;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ChapterLoadTask task = new ChapterLoadTask(book, sources, viewModel, originalBook, originalChapter, requestId,
                nextIndex, continuation);
        task.scope = value;
        return task;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ChapterLoadTask) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                Object done = new ChapterContentLambda(book, sources, viewModel, originalBook, originalChapter, requestId,
                        nextIndex).invoke((CoroutineScope) scope, this);
                if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return done;
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
