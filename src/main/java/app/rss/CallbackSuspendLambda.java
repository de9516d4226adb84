/*
 * Wraps a no-argument callback as a two-argument suspend lambda that runs the callback when
 * invoked with a CoroutineScope and a Continuation. invoke asks create for a copy bound to the
 * given continuation, keeping the same callback and mode, then runs that copy's invokeSuspend with
 * Unit. Each mode runs the callback once and returns Unit. Modes 2 and 4 also accept a null
 * callback, and mode 4 then returns null instead of Unit.
 */
package app.rss;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CallbackSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * May be null only in modes 2 and 4. Every other body calls it without a check, so a null
     * there throws NullPointerException.
     */
    public final Function0 $callback;
    // Selects which lambda body this instance runs.
    public final int $modeFlag;

    /**
     * Arity 2 goes to SuspendLambda. Copies made by create pass on this same callback object.
     */
    public CallbackSuspendLambda(Function0 actionCallback, Continuation continuation, int n11) {
        super(2, continuation);
        this.$modeFlag = n11;
        this.$callback = actionCallback;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Keeps modes 0 through 5 as they are and maps any other value, such as 9, to 6. Mode 6
        // and the default share one body in invokeSuspend, so the callback still runs.
        switch (this.$modeFlag) {
            default: {
                return new CallbackSuspendLambda(this.$callback, continuation, 6);
            }
            case 0: {
                return new CallbackSuspendLambda(this.$callback, continuation, 0);
            }
            case 5: {
                return new CallbackSuspendLambda(this.$callback, continuation, 5);
            }
            case 4: {
                return new CallbackSuspendLambda(this.$callback, continuation, 4);
            }
            case 3: {
                return new CallbackSuspendLambda(this.$callback, continuation, 3);
            }
            case 2: {
                return new CallbackSuspendLambda(this.$callback, continuation, 2);
            }
            // Mode 1 falls through to the final return, which also builds a mode-1 copy.
            case 1: 
        }
        return new CallbackSuspendLambda(this.$callback, continuation, 1);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n11 = this.$modeFlag;
        Object object3 = Unit.INSTANCE;
        switch (n11) {
            // Modes 6, 5, 3, 2 and 1 run the copy for its side effect and return Unit whatever the
            // body yields.
            case 6: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Continuation continuation = (Continuation)object2;
                ((CallbackSuspendLambda)this.create(coroutineScope, continuation)).invokeSuspend(object3);
                return object3;
            }
            case 5: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Continuation continuation = (Continuation)object2;
                ((CallbackSuspendLambda)this.create(coroutineScope, continuation)).invokeSuspend(object3);
                return object3;
            }
            case 4: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Continuation continuation = (Continuation)object2;
                // Only mode 4 returns the body's result, which is null when the callback is null.
                return ((CallbackSuspendLambda)this.create(coroutineScope, continuation)).invokeSuspend(object3);
            }
            case 3: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Continuation continuation = (Continuation)object2;
                ((CallbackSuspendLambda)this.create(coroutineScope, continuation)).invokeSuspend(object3);
                return object3;
            }
            case 2: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Continuation continuation = (Continuation)object2;
                ((CallbackSuspendLambda)this.create(coroutineScope, continuation)).invokeSuspend(object3);
                return object3;
            }
            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Continuation continuation = (Continuation)object2;
                ((CallbackSuspendLambda)this.create(coroutineScope, continuation)).invokeSuspend(object3);
                return object3;
            }
        }
        // Mode 0 and any unlisted mode land here. create turns an unlisted mode into 6 and keeps
        // 0.
        CoroutineScope coroutineScope = (CoroutineScope)object;
        Continuation continuation = (Continuation)object2;
        ((CallbackSuspendLambda)this.create(coroutineScope, continuation)).invokeSuspend(object3);
        return object3;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        int n11 = this.$modeFlag;
        Object object2 = null;
        Object object3 = Unit.INSTANCE;
        Function0 actionCallback = this.$callback;
        switch (n11) {
            default: {
                // Rethrows a failed Result passed in. With the Unit that invoke supplies it does
                // nothing, and the callback then runs.
                ResultKt.throwOnFailure(object);
                actionCallback.invoke();
                return object3;
            }
            case 6: {
                ResultKt.throwOnFailure(object);
                actionCallback.invoke();
                return object3;
            }
            case 5: {
                ResultKt.throwOnFailure(object);
                actionCallback.invoke();
                return object3;
            }
            case 4: {
                ResultKt.throwOnFailure(object);
                // With a null callback, object2 stays null, so mode 4 returns null. Otherwise
                // object2 becomes Unit after the call.
                if (actionCallback != null) {
                    actionCallback.invoke();
                    object2 = object3;
                }
                return object2;
            }
            case 3: {
                ResultKt.throwOnFailure(object);
                actionCallback.invoke();
                return object3;
            }
            case 2: {
                ResultKt.throwOnFailure(object);
                // Mode 2 skips a null callback but still returns Unit.
                if (actionCallback != null) {
                    actionCallback.invoke();
                }
                return object3;
            }
            // Mode 1 falls through to the final block, which matches the default body.
            case 1: 
        }
        ResultKt.throwOnFailure(object);
        actionCallback.invoke();
        return object3;
    }
}
