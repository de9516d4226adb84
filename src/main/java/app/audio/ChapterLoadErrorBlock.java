package app.audio;

import app.book.fetch.ChapterCursor;
import app.book.fetch.ChapterError;
import app.book.fetch.OneShotEvent;
import app.book.fetch.PrimaryGuard;
import app.book.fetch.ReaderViewModel;
import app.book.fetch.SourceResolving;
import io.legado.app.data.entities.BookChapter;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * The failure of a chapter's text load (ReaderViewModel.startChapterLoad): the error is shown
 * (contentState) and, while the walk of requestId goes on, its chapter waits for the user's pick
 * again with the indices that failed. kind is the variant its caller names (the load's is 1).
 */
public final class ChapterLoadErrorBlock extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final ReaderViewModel viewModel;
    public final Long requestId;
    public final BookChapter chapter;
    public final List indices;
    public final int kind;
    public Throwable error;
    public int label;

    public ChapterLoadErrorBlock(ReaderViewModel viewModel, Long requestId, BookChapter chapter, List indices,
                                 Continuation continuation, int kind) {
        super(3, continuation);
        this.viewModel = viewModel;
        this.requestId = requestId;
        this.chapter = chapter;
        this.indices = indices;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object throwable, Object continuation) {
        ChapterLoadErrorBlock block = new ChapterLoadErrorBlock(viewModel, requestId, chapter, indices,
                (Continuation) continuation, kind);
        block.error = (Throwable) throwable;
        return block.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        viewModel.navigateJob = null;
        viewModel.navigating.postValue(Boolean.FALSE);
        String message = error == null ? null : error.getLocalizedMessage();
        viewModel.contentState.postValue(new OneShotEvent(new ChapterError(message == null ? "获取正文出错" : message)));
        ChapterCursor cursor = viewModel.chapterCursor;
        if (cursor != null && requestId != null && cursor.requestId == requestId) {
            viewModel.uiState.postValue(new SourceResolving(cursor.requestId, chapter, cursor.position,
                    cursor.chapters.size(), PrimaryGuard.INSTANCE, indices));
        }
        return Unit.INSTANCE;
    }
}
