package app.cache.work;

import app.book.fetch.GroupStepContinuation;

import io.legado.app.ui.book.cache.CacheActivity;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** The shelf groups of the cache screen's menu: each list of groups that comes is shown there, on the main thread. */
public final class CacheGroupOwner {
    public final CacheActivity activity;

    public CacheGroupOwner(CacheActivity activity) {
        this.activity = activity;
    }

    public Object process(Object groups, Continuation completion) {
        GroupStepContinuation frame;
        if (completion instanceof GroupStepContinuation
                && (((GroupStepContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (GroupStepContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new GroupStepContinuation(this, completion);
        }
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.label = 1;
                Object shown = BuildersKt.withContext(Dispatchers.getMain(), (scope, continuation) -> {
                    activity.showGroups((List) groups);
                    return Unit.INSTANCE;
                }, frame);
                if (shown == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return shown;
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
