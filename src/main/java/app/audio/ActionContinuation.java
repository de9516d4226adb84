/*
 * Adapts a three-argument suspend lambda to a plain no-argument callback. invoke ignores its first
 * two arguments, takes the third as the Continuation, builds a fresh instance with the same
 * callback and id, and runs invokeSuspend on it immediately. invokeSuspend first rethrows a failed
 * resumed result, then calls the callback and returns Unit without ever suspending. The id only
 * decides whether a null callback is tolerated.
 */
package app.audio;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;


/**
 * Each instance runs one of fourteen actions chosen by id; every action invokes the callback once
 * and yields kp.Unit.
 */
public final class ActionContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * invoke maps every id outside 0..12 to 13, so a copy never carries an unknown id into
     * invokeSuspend.
     */
    public final int id;
    /**
     * May be null only for ids 4, 5, 8 and 12, which check it. Every other id calls it directly
     * and throws NullPointerException when it is null.
     */
    public final Function0 callback;

    public ActionContinuation(Function0 callback, Continuation continuation, int i) {
        // The arity passed to SuspendLambda is 3, matching the Function3 interface this class
        // implements.
        super(3, continuation);
        this.id = i;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.id) {
            case 0:
                // Unit.INSTANCE is not a Result.Failure, so throwOnFailure does not throw on this
                // direct call, and the callback runs whenever it is non-null or the id does not
                // check it.
                return new ActionContinuation(this.callback, (Continuation) obj3, 0).invokeSuspend(Unit.INSTANCE);
            case 1:
                return new ActionContinuation(this.callback, (Continuation) obj3, 1).invokeSuspend(Unit.INSTANCE);
            case 2:
                return new ActionContinuation(this.callback, (Continuation) obj3, 2).invokeSuspend(Unit.INSTANCE);
            case 3:
                return new ActionContinuation(this.callback, (Continuation) obj3, 3).invokeSuspend(Unit.INSTANCE);
            case 4:
                return new ActionContinuation(this.callback, (Continuation) obj3, 4).invokeSuspend(Unit.INSTANCE);
            case 5:
                return new ActionContinuation(this.callback, (Continuation) obj3, 5).invokeSuspend(Unit.INSTANCE);
            case 6:
                return new ActionContinuation(this.callback, (Continuation) obj3, 6).invokeSuspend(Unit.INSTANCE);
            case 7:
                return new ActionContinuation(this.callback, (Continuation) obj3, 7).invokeSuspend(Unit.INSTANCE);
            case 8:
                return new ActionContinuation(this.callback, (Continuation) obj3, 8).invokeSuspend(Unit.INSTANCE);
            case 9:
                return new ActionContinuation(this.callback, (Continuation) obj3, 9).invokeSuspend(Unit.INSTANCE);
            case 10:
                return new ActionContinuation(this.callback, (Continuation) obj3, 10).invokeSuspend(Unit.INSTANCE);
            case 11:
                return new ActionContinuation(this.callback, (Continuation) obj3, 11).invokeSuspend(Unit.INSTANCE);
            case 12:
                return new ActionContinuation(this.callback, (Continuation) obj3, 12).invokeSuspend(Unit.INSTANCE);
            default:
                // The default covers id 13 and also any id outside 0..13.
                return new ActionContinuation(this.callback, (Continuation) obj3, 13).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // ResultKt.throwOnFailure(obj) always runs before the callback, so its outcome on the resumed value decides
        // whether the callback runs at all.
        switch (this.id) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 3:
                ResultKt.throwOnFailure(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 4:
                ResultKt.throwOnFailure(obj);
                // Ids 4, 5, 8 and 12 skip a null callback and still return Unit.
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            case 5:
                ResultKt.throwOnFailure(obj);
                Function0 callback2 = this.callback;
                if (callback2 != null) {
                    callback2.invoke();
                }
                return Unit.INSTANCE;
            case 6:
                ResultKt.throwOnFailure(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 7:
                ResultKt.throwOnFailure(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 8:
                ResultKt.throwOnFailure(obj);
                Function0 callback3 = this.callback;
                if (callback3 != null) {
                    callback3.invoke();
                }
                return Unit.INSTANCE;
            case 9:
                ResultKt.throwOnFailure(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 10:
                ResultKt.throwOnFailure(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 11:
                ResultKt.throwOnFailure(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 12:
                ResultKt.throwOnFailure(obj);
                Function0 callback4 = this.callback;
                if (callback4 != null) {
                    callback4.invoke();
                }
                return Unit.INSTANCE;
            default:
                // Id 13, and any id not matched above, calls the callback without a null check.
                ResultKt.throwOnFailure(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
