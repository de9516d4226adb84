package app.book.fetch;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.WithLifecycleStateKt;
import base.BaseDialogFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Hands an event (value) to a change-source dialog once its view is started (at once when it is),
 * so an event that comes while the dialog is in the background is handled when it returns: kind 0
 * (made with the host before the value) to ChangeSourceDialog, kind 1 to ChapterListFragment
 * (StateActionCallback).
 */
public final class ChapterLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LifecycleOwner owner;
    public final BaseDialogFragment host;
    public final SingleUseValue value;
    public final int kind;
    public int label;

    public ChapterLoadCoroutine(LifecycleOwner owner, BaseDialogFragment host, SingleUseValue value, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.host = host;
        this.value = value;
        this.kind = 0;
    }

    public ChapterLoadCoroutine(LifecycleOwner owner, SingleUseValue value, BaseDialogFragment host, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.host = host;
        this.value = value;
        this.kind = 1;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return kind == 0 ? new ChapterLoadCoroutine(owner, host, value, continuation)
                : new ChapterLoadCoroutine(owner, value, host, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ChapterLoadCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                Object done = WithLifecycleStateKt.withStarted(owner, new StateActionCallback(host, value, owner, kind), this);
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
