package app.ui;

import app.book.fetch.BaseReaderViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;
import vk.InputHandler;
import vk.PointSign;

/**
 * The body of one found book's flow in the change-source search: the book (input) gets what the
 * options ask for, its detail page (InputHandler) and its TOC (PointSign), then goes to the flow's
 * collector.
 */
public final class ContentLoadBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object input;
    public final BaseReaderViewModel viewModel;
    public Object collector;
    public int label;

    public ContentLoadBlock(Object input, Continuation continuation, BaseReaderViewModel viewModel) {
        super(2, continuation);
        this.input = input;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ContentLoadBlock block = new ContentLoadBlock(input, continuation, viewModel);
        block.collector = value;
        return block;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ContentLoadBlock) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                Object done = new InputHandler(new PointSign((FlowCollector) collector)).fetchInput(input, this);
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
