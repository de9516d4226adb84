/*
 * A one-argument coroutine body with four variants of the same shape. invoke makes a fresh copy
 * tied to the continuation it is given and runs invokeSuspend on that copy at once with Unit.
 * invokeSuspend rethrows a failed result and otherwise returns Unit, so every call finishes
 * without suspending.
 */
package app.book.coroutine;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import splitties.init.AppCtxKt;

// Lambda 类，实现了 Function1 接口。
public final class CreateSuspendFunction extends SuspendLambda implements Function1<Object, Object> {
    public final int variant;

    public CreateSuspendFunction(int arity, Continuation continuation, int variant) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Variants 0 to 2 are copied as they are; every other value falls to the default, so a
        // copy of variant 5 becomes variant 3.
        switch (this.variant) {
            case 0:
                return new CreateSuspendFunction(1, continuation, 0);
            case 1:
                return new CreateSuspendFunction(1, continuation, 1);
            case 2:
                return new CreateSuspendFunction(1, continuation, 2);
            default:
                return new CreateSuspendFunction(1, continuation, 3);
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        // The only argument is cast to Continuation; an argument of any other type throws
        // ClassCastException.
        Continuation continuation = (Continuation) obj;
        switch (variant) {
            case 0:
                ((CreateSuspendFunction) create(continuation)).invokeSuspend(unit);
                return unit;
            case 1:
                ((CreateSuspendFunction) create(continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                ((CreateSuspendFunction) create(continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((CreateSuspendFunction) create(continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                // throwOnFailure throws only when obj is a failed Result; the Unit that invoke
                // passes goes straight through.
                ResultKt.throwOnFailure(obj);
                return unit;
            case 1:
                ResultKt.throwOnFailure(obj);
                return unit;
            case 2:
                ResultKt.throwOnFailure(obj);
                // Only variant 2 has a side effect. It passes the app context to BatchDelayReporter
                // after the result is checked.
                BatchDelayReporter.report(AppCtxKt.getAppCtx());
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                return unit;
        }
    }
}
