package app.audio;

import app.book.fetch.BaseReaderViewModel;
import fetch.ScopedFetchHandler;
import io.legado.app.data.entities.Book;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The body of one source's flow in the change-source search: the source (input) is searched for
 * the view model's book and its match goes to the flow's collector (ScopedFetchHandler). kind is
 * the variant its caller names (the change-source search's is 7).
 */
public final class ChapterParser extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object input;
    public final BaseReaderViewModel viewModel;
    public final int kind;
    public Object collector;
    public int label;

    public ChapterParser(Object input, Continuation continuation, BaseReaderViewModel viewModel, int kind) {
        super(2, continuation);
        this.input = input;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ChapterParser parser = new ChapterParser(input, continuation, viewModel, kind);
        parser.collector = value;
        return parser;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ChapterParser) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                Book book = viewModel.book;
                label = 1;
                Object done = new ScopedFetchHandler((FlowCollector) collector, book.getName(), book.getAuthor())
                        .fetchScoped(input, this);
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
