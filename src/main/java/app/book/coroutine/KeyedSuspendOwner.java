package app.book.coroutine;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

/**
 * Runs the work of a key once at a time: callers asking for a key whose work is running share its
 * result (one Deferred per key, in scope, dropped when it ends).
 */
public final class KeyedSuspendOwner {
    public final CoroutineScope scope;
    public final Function2<Object, ? super Continuation<Object>, ?> work;
    private final ConcurrentHashMap<Object, Deferred<Object>> running = new ConcurrentHashMap<>();

    public KeyedSuspendOwner(CoroutineScope scope, Function2<Object, ? super Continuation<Object>, ?> work) {
        this.scope = scope;
        this.work = work;
    }

    public final Object runKeyed(Object key, Continuation<Object> completion) {
        KeyedSuspendContinuation frame;
        if (completion instanceof KeyedSuspendContinuation
                && (((KeyedSuspendContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (KeyedSuspendContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new KeyedSuspendContinuation(this, completion);
        }
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(frame.result);
                Deferred<Object> deferred = running.computeIfAbsent(key, k -> {
                    Deferred<Object> started = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY,
                            (s, c) -> work.invoke(k, (Continuation<Object>) c));
                    return started;
                });
                deferred.invokeOnCompletion(error -> {
                    running.remove(key, deferred);
                    return Unit.INSTANCE;
                });
                frame.label = 1;
                // suspended or the key's result
                return deferred.await(frame);
            }
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
