/*
 * Dispatches three-argument suspend lambdas by mode. invoke casts its arguments, builds a fresh
 * instance with arity 3 and the same mode on the given continuation, runs that instance's
 * invokeSuspend with Unit, and returns Unit whatever the body yields. Modes 2, 3 and 15 take a
 * FlowCollector, a Throwable and a Continuation; the rest take a CoroutineScope, a Unit and a
 * Continuation. The bodies either touch reading state through ReadBookController or post to the
 * LiveEventBus channel upDownloadState, and several do nothing beyond the failure check.
 */
package app.rss;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

import app.lambda.ReadBookController;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * One class holds many three-argument suspend lambda bodies, and $modeFlag picks which body runs.
 * No body suspends, so each one finishes inside a single invokeSuspend call.
 * App half of a split class: mode 14 (an MCP request-handler body R8 merged in) is in
 * pending/app/rss/RssSuspendLambda.java; here it throws IllegalStateException.
 */
public final class RssSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Selects which lambda body this instance runs.
    public final int $modeFlag;

    /**
     * n11 is the arity passed to SuspendLambda, which is 3 for every copy made in invoke. n12
     * becomes the mode.
     */
    public RssSuspendLambda(int n11, Continuation continuation, int n12) {
        super(n11, continuation);
        this.$modeFlag = n12;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        // The mode chooses the argument casts and the copy's mode. Each listed mode keeps its own
        // value in the copy.
        int n11 = this.$modeFlag;
        Unit unit = Unit.INSTANCE;
        switch (n11) {
            // Each case builds a new instance instead of running this one, so the copy is bound to
            // the continuation the caller passed in.
            case 0: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                // The scope and Unit arguments are cast, which checks their types, but only the
                // continuation reaches the copy.
                Unit unit2 = (Unit)object2;
                Continuation continuation2 = (Continuation)object3;
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation2, 0);
                rssSuspendLambda.invokeSuspend(unit);
                return unit;
            }
            // Flow-shaped case: a FlowCollector and a Throwable come first. The copy's body posts
            // the download-state event.
            case 2: {
                FlowCollector flowCollector = (FlowCollector)object;
                Throwable throwable = (Throwable)object2;
                Continuation continuation3 = (Continuation)object3;
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation3, 2);
                rssSuspendLambda.invokeSuspend(unit);
                return unit;
            }
            // Reaching mode 14 fails before any argument is cast.
            case 0xE:
                throw new IllegalStateException("RssSuspendLambda mode 14");
            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Unit unit3 = (Unit)object2;
                Continuation continuation5 = (Continuation)object3;
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation5, 1);
                rssSuspendLambda.invokeSuspend(unit);
                return unit;
            }
            // Mode 3 has the flow argument shape but a body that only checks for failure.
            case 3: {
                FlowCollector flowCollector = (FlowCollector)object;
                Throwable throwable = (Throwable)object2;
                Continuation continuation6 = (Continuation)object3;
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation6, 3);
                rssSuspendLambda.invokeSuspend(unit);
                return unit;
            }
            // Modes 4 through 13 and 16 share the scope-shaped signature. Of these, only 5 through
            // 13 call resetState in their bodies.
            case 4: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Unit unit4 = (Unit)object2;
                Continuation continuation7 = (Continuation)object3;
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation7, 4);
                rssSuspendLambda.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Unit unit5 = (Unit)object2;
                Continuation continuation8 = (Continuation)object3;
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation8, 5);
                rssSuspendLambda.invokeSuspend(unit);
                return unit;
            }
            case 6: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Unit unit6 = (Unit)object2;
                Continuation continuation9 = (Continuation)object3;
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation9, 6);
                rssSuspendLambda.invokeSuspend(unit);
                return unit;
            }
            case 7: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Unit unit7 = (Unit)object2;
                Continuation continuation10 = (Continuation)object3;
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation10, 7);
                rssSuspendLambda.invokeSuspend(unit);
                return unit;
            }
            case 8: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Unit unit8 = (Unit)object2;
                Continuation continuation11 = (Continuation)object3;
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation11, 8);
                rssSuspendLambda.invokeSuspend(unit);
                return unit;
            }
            case 9: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Unit unit9 = (Unit)object2;
                Continuation continuation12 = (Continuation)object3;
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation12, 9);
                rssSuspendLambda.invokeSuspend(unit);
                return unit;
            }
            case 10: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Unit unit10 = (Unit)object2;
                Continuation continuation13 = (Continuation)object3;
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation13, 10);
                rssSuspendLambda.invokeSuspend(unit);
                return unit;
            }
            case 11: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Unit unit11 = (Unit)object2;
                Continuation continuation14 = (Continuation)object3;
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation14, 11);
                rssSuspendLambda.invokeSuspend(unit);
                return unit;
            }
            case 12: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Unit unit12 = (Unit)object2;
                Continuation continuation15 = (Continuation)object3;
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation15, 12);
                rssSuspendLambda.invokeSuspend(unit);
                return unit;
            }
            case 13: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Unit unit13 = (Unit)object2;
                Continuation continuation16 = (Continuation)object3;
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation16, 13);
                rssSuspendLambda.invokeSuspend(unit);
                return unit;
            }
            // Mode 15 is the third flow-shaped case. Its body calls ReadBookController.setState
            // with null.
            case 15: {
                FlowCollector flowCollector = (FlowCollector)object;
                Throwable throwable = (Throwable)object2;
                Continuation continuation17 = (Continuation)object3;
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation17, 15);
                rssSuspendLambda.invokeSuspend(unit);
                return unit;
            }
            case 16: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Unit unit14 = (Unit)object2;
                Continuation continuation18 = (Continuation)object3;
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation18, 16);
                rssSuspendLambda.invokeSuspend(unit);
                return unit;
            }
        }
        // Any unlisted mode, such as 17, runs as a mode-16 copy. That body falls to the default
        // and only checks for failure.
        CoroutineScope coroutineScope = (CoroutineScope)object;
        Unit unit15 = (Unit)object2;
        Continuation continuation19 = (Continuation)object3;
        RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, continuation19, 16);
        rssSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        int n11 = this.$modeFlag;
        // Every body that does not throw returns this Unit.
        Object object2 = Unit.INSTANCE;
        switch (n11) {
            // The default covers mode 16 and any unlisted mode: it rethrows a failed result and
            // otherwise returns Unit.
            default: {
                // throwOnFailure rethrows when the value is a failed Result. invoke passes Unit on
                // every path, so it does not throw there.
                ResultKt.throwOnFailure(object);
                return object2;
            }
            // The failure check runs first, so a failed result leaves the controller state
            // unchanged.
            case 15: {
                ResultKt.throwOnFailure(object);
                ReadBookController.setState(null);
                return object2;
            }
            case 14:
                throw new IllegalStateException("RssSuspendLambda mode 14");
            // Modes 5 through 13 have identical bodies, and each calls resetState only after the
            // failure check passes.
            case 13: {
                ResultKt.throwOnFailure(object);
                ReadBookController.resetState();
                return object2;
            }
            case 12: {
                ResultKt.throwOnFailure(object);
                ReadBookController.resetState();
                return object2;
            }
            case 11: {
                ResultKt.throwOnFailure(object);
                ReadBookController.resetState();
                return object2;
            }
            case 10: {
                ResultKt.throwOnFailure(object);
                ReadBookController.resetState();
                return object2;
            }
            case 9: {
                ResultKt.throwOnFailure(object);
                ReadBookController.resetState();
                return object2;
            }
            case 8: {
                ResultKt.throwOnFailure(object);
                ReadBookController.resetState();
                return object2;
            }
            case 7: {
                ResultKt.throwOnFailure(object);
                ReadBookController.resetState();
                return object2;
            }
            case 6: {
                ResultKt.throwOnFailure(object);
                ReadBookController.resetState();
                return object2;
            }
            case 5: {
                ResultKt.throwOnFailure(object);
                ReadBookController.resetState();
                return object2;
            }
            // Modes 4, 3 and 1 only check for failure and return Unit, the same as the default.
            case 4: {
                ResultKt.throwOnFailure(object);
                return object2;
            }
            case 3: {
                ResultKt.throwOnFailure(object);
                return object2;
            }
            case 2: {
                ResultKt.throwOnFailure(object);
                // Observers of upDownloadState receive an empty-string payload, and only after the
                // failure check passes.
                LiveEventBus.get("upDownloadState").post("");
                return object2;
            }
            case 1: {
                ResultKt.throwOnFailure(object);
                return object2;
            }
            // Mode 0 falls through to the final block, which matches the default body.
            case 0: 
        }
        ResultKt.throwOnFailure(object);
        return object2;
    }
}
