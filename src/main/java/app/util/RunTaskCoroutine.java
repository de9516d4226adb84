package app.util;

import android.view.View;
import app.lambda.AutoTaskManager;
import app.lambda.AutoTaskRuleUtils;
import app.lambda.DebugLogListener;
import base.BaseActivity;
import databinding.AutoTaskDebugBinding;
import io.legado.app.data.entities.AutoTaskRule;
import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Runs an auto-task rule for a debug screen (kind 4): owner is the screen (a BaseActivity that
 * is a DebugLogListener holding the debug channel), arg the rule. Each line of the run goes
 * through AutoTaskManager to the screen while this run is the current one; at the end the
 * channel is released and the screen's progress hidden.
 */
public final class RunTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public static final int KIND_DEBUG_RULE = 4;

    public final Object owner;
    public final Object arg;
    public final int kind;

    public RunTaskCoroutine(Object owner, Object arg, Continuation continuation, int kind) {
        super(2, continuation);
        if (kind != KIND_DEBUG_RULE) {
            throw new IllegalArgumentException("unknown kind " + kind);
        }
        this.owner = owner;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RunTaskCoroutine(owner, arg, continuation, kind);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((RunTaskCoroutine) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        BaseActivity activity = (BaseActivity) owner;
        DebugLogListener screen = (DebugLogListener) owner;
        AutoTaskRule rule = (AutoTaskRule) arg;
        String key = AutoTaskRuleUtils.toBookSource(rule).getBookSourceUrl();
        // The run started by the screen's startDebug; a later start or stop makes it stale
        long id = AutoTaskManager.currentId;
        DebugLogListener out = (state, msg) -> {
            if (AutoTaskManager.currentId == id) {
                AutoTaskManager.showMessage(AutoTaskManager.INSTANCE, key, msg, false, state, 0);
            }
        };
        try {
            AutoTaskRuleUtils.run(rule, out, getContext());
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            // Already reported to the screen as a -1 line
        } finally {
            activity.runOnUiThread(() -> {
                // On the main thread no new run can start in between
                if (AutoTaskManager.currentId == id) {
                    AutoTaskManager.stopDebug(screen);
                    ((AutoTaskDebugBinding) activity.getBinding()).progress.setVisibility(View.GONE);
                }
            });
        }
        return Unit.INSTANCE;
    }
}
