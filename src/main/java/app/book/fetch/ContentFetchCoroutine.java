/*
 * Turns the value it is invoked with into a cold Flow built around the shared BaseReaderViewModel.
 * create copies that value into the input field of a new instance tied to the new continuation.
 * invoke calls create and returns whatever invokeSuspend gives back. invokeSuspend wraps input and
 * view model in a flow block: ChapterParser for variant 0 and ContentLoadBlock for any other
 * variant.
 */
package app.book.fetch;

import app.audio.ChapterParser;
import app.ui.ContentLoadBlock;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowKt;

/**
 * 将输入值包装为流的挂起块。
 */
public final class ContentFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; an instance made straight from the constructor leaves it null and passes
     * null to the block.
     */
    public Object input;
    public final int variant;
    public final BaseReaderViewModel viewModel;

    public ContentFetchCoroutine(int variant, BaseReaderViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.variant) {
            case 0: {
                ContentFetchCoroutine coroutine = new ContentFetchCoroutine(0, this.viewModel, continuation);
                coroutine.input = value;
                return coroutine;
            }
            default: {
                ContentFetchCoroutine coroutine = new ContentFetchCoroutine(1, this.viewModel, continuation);
                coroutine.input = value;
                return coroutine;
            }
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Continuation cont = (Continuation) continuation;
        switch (this.variant) {
            case 0:
                // The result is the flow object itself; because flow builders are cold, no block
                // code runs until something collects it.
                return ((ContentFetchCoroutine) this.create(value, cont)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ContentFetchCoroutine) this.create(value, cont)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        BaseReaderViewModel viewModel = this.viewModel;
        Object input = this.input;
        switch (this.variant) {
            case 0: {
                // Rethrows a failed resume result before any flow is built.
                ResultKt.throwOnFailure(result);
                ChapterParser block = new ChapterParser(input, null, viewModel, 7);
                return FlowKt.flow(block);
            }
            default: {
                ResultKt.throwOnFailure(result);
                ContentLoadBlock block = new ContentLoadBlock(input, null, viewModel);
                return FlowKt.flow(block);
            }
        }
    }
}
