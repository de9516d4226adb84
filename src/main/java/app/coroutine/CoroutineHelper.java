package app.coroutine;

import app.log.AppLog;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * Starts the app's background blocks that outlive a screen: on the app-wide scope, the IO
 * dispatcher by default; a failing block is handed to onError (by default logged to AppLog) and
 * does not end the scope.
 */
public final class CoroutineHelper {
    /** The app-wide scope (a supervisor on the IO dispatcher). */
    public static final CoroutineScope scope =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));

    private CoroutineHelper() {
    }

    /**
     * Launches block. Bits of defaultsMask set take the defaults: bit 0 scope (the app-wide one),
     * bit 1 context (IO), bit 2 start (DEFAULT), bit 3 extra context (none), bit 4 onError (log).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Job launch(CoroutineScope launchScope, CoroutineContext context, CoroutineStart start,
                             CoroutineContext extraContext, Function1<? super Throwable, ?> onError,
                             Function2 block, int defaultsMask) {
        CoroutineScope s = (defaultsMask & 1) != 0 || launchScope == null ? scope : launchScope;
        CoroutineContext ctx = (defaultsMask & 2) != 0 || context == null ? Dispatchers.getIO() : context;
        CoroutineStart how = (defaultsMask & 4) != 0 || start == null ? CoroutineStart.DEFAULT : start;
        if ((defaultsMask & 8) == 0 && extraContext != null) {
            ctx = ctx.plus(extraContext);
        }
        Function1<? super Throwable, ?> handler = (defaultsMask & 16) != 0 || onError == null
                ? e -> {
                    AppLog.put("后台任务出错\n" + e.getLocalizedMessage(), e);
                    return null;
                }
                : onError;
        ctx = ctx.plus(new ErrorHandler(handler));
        return BuildersKt.launch(s, ctx, how, block);
    }

    /** Hands a block's failure to the handler. */
    private static final class ErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        private final Function1<? super Throwable, ?> handler;

        ErrorHandler(Function1<? super Throwable, ?> handler) {
            super(CoroutineExceptionHandler.Key);
            this.handler = handler;
        }

        @Override
        public void handleException(CoroutineContext context, Throwable exception) {
            handler.invoke(exception);
        }
    }
}
