package app.callback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/**
 * A callback a coroutine task runs at one of its stages (start, success, error, finish): the
 * suspend block gets the task's scope and the stage's value, on context when one is given.
 */
public final class ErrorHandler {
    /** Where the block runs; null = the task's own context. */
    public final CoroutineContext context;
    public final Function3<? super CoroutineScope, Object, ? super Continuation<? super Unit>, ?> fn;

    public ErrorHandler(CoroutineContext context,
                        Function3<? super CoroutineScope, Object, ? super Continuation<? super Unit>, ?> fn) {
        this.context = context;
        this.fn = fn;
    }
}
