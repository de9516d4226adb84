package app.lambda;

import app.session.SessionHolder;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that runs a stored handler's suspend block, e.g. a session's close handler
 * launched after the session is cancelled.
 */
public final class HandlerTask implements Function2<CoroutineScope, Continuation<Object>, Object> {
    public final SessionHolder holder;
    public final int kind;

    /** completion is unused: the coroutine machinery passes its own continuation to invoke. */
    public HandlerTask(SessionHolder holder, Continuation<?> completion, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(CoroutineScope scope, Continuation<Object> continuation) {
        // The block is itself a suspend lambda: its result (or COROUTINE_SUSPENDED) is ours
        return ((Function2<Object, Object, Object>) holder.session).invoke(scope, continuation);
    }
}
