package vk;

import app.search.SearchBookSaverKt;
import app.search.SearchRequest;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Takes each source's books of a search: saves them and hands them to the coordinator (SearchBookSaver). */
public final class SearchTaskHandler {
    public final Coordinator coordinator;
    public final SearchRequest request;

    public SearchTaskHandler(Coordinator coordinator, SearchRequest request) {
        this.coordinator = coordinator;
        this.request = request;
    }

    public Object search(Object books, Continuation completion) {
        SearchTaskContinuation frame;
        if (completion instanceof SearchTaskContinuation
                && (((SearchTaskContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SearchTaskContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SearchTaskContinuation(this, completion);
        }
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                coordinator.sourceDone();
                if (((List) books).isEmpty()) {
                    return Unit.INSTANCE;
                }
                frame.label = 1;
                Object saved = SearchBookSaverKt.SearchBookSaver(coordinator, request, (List) books, frame);
                if (saved == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return saved;
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
