/*
 * Reports a failed load on a ReaderViewModel. invoke ignores the scope argument, builds a new
 * instance of the same variant holding the throwable and runs invokeSuspend at once. Variant 0
 * clears contentJob, posts false to isLoadingLive and posts a ContentError wrapped in a
 * OneShotEvent to contentState. Any other variant clears catalogJob and posts a bare
 * ChapterListError to catalogState.
 */
package app.book.fetch;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * 错误处理协程——正文或目录加载失败时清理任务并发布错误信息。
 */
public final class ErrorHandlingCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Filled by invoke before invokeSuspend runs; invokeSuspend reads its message, so it must be
     * non-null by then.
     */
    public Throwable error;
    public final int variant;
    public final ReaderViewModel viewModel;

    public ErrorHandlingCoroutine(ReaderViewModel viewModel, Continuation continuation, int variant) {
        super(3, continuation);
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object throwable, Object continuation) {
        ReaderViewModel viewModel = this.viewModel;
        // A second argument that is not a Throwable fails this cast with ClassCastException.
        Throwable cause = (Throwable) throwable;
        Continuation cont = (Continuation) continuation;
        switch (this.variant) {
            case 0: {
                ErrorHandlingCoroutine coroutine = new ErrorHandlingCoroutine(viewModel, cont, 0);
                coroutine.error = cause;
                coroutine.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                ErrorHandlingCoroutine coroutine = new ErrorHandlingCoroutine(viewModel, cont, 1);
                coroutine.error = cause;
                coroutine.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ReaderViewModel viewModel = this.viewModel;
        Throwable error = this.error;
        switch (this.variant) {
            case 0: {
                ResultKt.throwOnFailure(result);
                viewModel.contentJob = null;
                // postValue may be called from any thread; observers get the value later on the
                // main thread, after this method has returned.
                viewModel.isLoadingLive.postValue(Boolean.FALSE);
                String localizedMessage = error.getLocalizedMessage();
                // Example: an IOException whose localized message is "timeout" posts
                // ContentError("timeout"); a null message falls back to the fixed text.
                viewModel.contentState.postValue(new OneShotEvent(new ContentError(localizedMessage == null ? "获取正文出错" : localizedMessage)));
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(result);
                viewModel.catalogJob = null;
                String localizedMessage = error.getLocalizedMessage();
                viewModel.catalogState.postValue(new ChapterListError(localizedMessage == null ? "获取目录出错" : localizedMessage));
                return Unit.INSTANCE;
            }
        }
    }
}
