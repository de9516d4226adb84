package app.audio;

import kotlin.jvm.functions.Function3;

import aq.ActionCallback;
import kp.Unit;
import kp.a_2;
import pp.Continuation;
import rp.SuspendLambda;

/**
 * Each instance runs one of fourteen actions chosen by id; every action invokes the callback once
 * and yields Unit.
 */
public final class ActionContinuation extends SuspendLambda implements Function3 {
    public final int id;
    public final ActionCallback callback;

    /**
     * id must be 0 to 13; the callback is stored as given, and most ids dereference it without a
     * null check.
     */
    public ActionContinuation(ActionCallback callback, Continuation continuation, int i) {
        super(3, continuation);
        this.id = i;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.id) {
            case 0:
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
                return new ActionContinuation(this.callback, (Continuation) obj3, 13).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // a_2.e(obj) always runs before the callback, so its outcome on the resumed value decides
        // whether the callback runs at all.
        switch (this.id) {
            case 0:
                a_2.e(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                a_2.e(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 2:
                a_2.e(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 3:
                a_2.e(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            // Ids 4, 5, 8 and 12 accept a null callback and then only return Unit; every other id
            // throws NullPointerException on a null callback.
            case 4:
                a_2.e(obj);
                ActionCallback callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            case 5:
                a_2.e(obj);
                ActionCallback callback2 = this.callback;
                if (callback2 != null) {
                    callback2.invoke();
                }
                return Unit.INSTANCE;
            case 6:
                a_2.e(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 7:
                a_2.e(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 8:
                a_2.e(obj);
                ActionCallback callback3 = this.callback;
                if (callback3 != null) {
                    callback3.invoke();
                }
                return Unit.INSTANCE;
            case 9:
                a_2.e(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 10:
                a_2.e(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 11:
                a_2.e(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 12:
                a_2.e(obj);
                ActionCallback callback4 = this.callback;
                if (callback4 != null) {
                    callback4.invoke();
                }
                return Unit.INSTANCE;
            default:
                a_2.e(obj);
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
