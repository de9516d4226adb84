/*
 * Runs short suspend blocks against a shared BaseReaderViewModel, and the variant field chooses
 * which body invokeSuspend runs. create builds a fresh instance of the same variant tied to the
 * new continuation. invoke calls create and runs that instance's invokeSuspend at once. Variants 0
 * and 2 report Unit from invoke, while variant 1 passes on invokeSuspend's own result.
 */
package app.book.fetch;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * 章节列表相关的挂起块：变体 0 和 2 将搜索状态置为 true，
 * 变体 1 重新载入列表缓存并通知回调。
 */
public final class ChapterListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Any value other than 0 or 1 takes the default branches, so it behaves like 2 in both create
     * and invokeSuspend.
     */
    public final int variant;
    public final BaseReaderViewModel viewModel;

    public ChapterListLoader(int variant, BaseReaderViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new ChapterListLoader(0, this.viewModel, continuation);
            case 1:
                return new ChapterListLoader(1, this.viewModel, continuation);
            default:
                return new ChapterListLoader(2, this.viewModel, continuation);
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        switch (this.variant) {
            case 0:
                ((ChapterListLoader) this.create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                return ((ChapterListLoader) this.create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                ((ChapterListLoader) this.create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        BaseReaderViewModel viewModel = this.viewModel;
        switch (this.variant) {
            case 0:
                // throwOnFailure rethrows when the resumed result holds an exception, so a failed
                // resume changes no state.
                ResultKt.throwOnFailure(result);
                viewModel.isSearching.setValue(Boolean.TRUE);
                return unit;
            case 1: {
                ResultKt.throwOnFailure(result);
                // Sources are loaded before the cache is touched, so an exception from loadSources
                // leaves the old list intact.
                List chapters = viewModel.loadSources();
                List cache = viewModel.sourceList;
                // Clearing and refilling keeps the same list object, so any code holding
                // sourceList sees the new entries.
                cache.clear();
                cache.addAll(chapters);
                Function0 errorHandler = viewModel.sourceChangeCallback;
                if (errorHandler != null) {
                    errorHandler.invoke();
                } else {
                    // With no callback set, the block returns null instead of Unit.
                    unit = null;
                }
                return unit;
            }
            default:
                ResultKt.throwOnFailure(result);
                viewModel.isSearching.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
