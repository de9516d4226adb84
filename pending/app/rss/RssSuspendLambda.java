/*
 * Runs the mode-14 body of a three-argument suspend lambda. invoke takes an RssSourceScope, an
 * RpcSession and a Continuation, builds a fresh mode-14 instance on that continuation, and runs it
 * at once. That body returns a new RssSourceResult. Any other mode does nothing and yields Unit.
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

import so.RssSourceResult;
import so.RssSourceScope;
import rpc.session.RpcSession;

public final class RssSuspendLambda extends SuspendLambda implements Function3 {
    // Selects which lambda body this instance runs.
    public final int $modeFlag;

    public RssSuspendLambda(int n11, Continuation continuation, int n12) {
        super(n11, continuation);
        this.$modeFlag = n12;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        int n11 = this.$modeFlag;
        Unit unit = Unit.INSTANCE;
        switch (n11) {
            case 0xE: {
                RssSourceScope rssSourceScope = (RssSourceScope)object;
                RpcSession rpcSession = (RpcSession)object2;
                Continuation continuation = (Continuation)object3;
                // Only the caller's continuation reaches the copy. Its invokeSuspend result, the
                // new RssSourceResult, is what invoke returns.
                Object result = new RssSuspendLambda(3, continuation, 14).invokeSuspend(unit);
                return result;
            }
        }
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        int n11 = this.$modeFlag;
        Object object2 = Unit.INSTANCE;
        switch (n11) {
            case 14: {
                // Rethrows only if the incoming value is a failed Result. The Unit passed by
                // invoke is not one.
                ResultKt.throwOnFailure(object);
                return new RssSourceResult();
            }
        }
        ResultKt.throwOnFailure(object);
        return object2;
    }
}
