package app.autotask;

import data.AppDb;
import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.ui.autoTask.AutoTaskActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Background write of the auto-task list: kind 0 stores the rule's new enabled state.
 */
public final class AutoTaskBackgroundTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final AutoTaskRule rule;
    public final AutoTaskActivity activity;
    public final boolean enable;

    public AutoTaskBackgroundTask(int kind, AutoTaskRule rule, AutoTaskActivity activity, Continuation continuation, boolean enable) {
        super(2, continuation);
        this.kind = kind;
        this.rule = rule;
        this.activity = activity;
        this.enable = enable;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AutoTaskBackgroundTask(kind, rule, activity, continuation, enable);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AutoTaskBackgroundTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The row is updated by id; the list then follows the table through the rule flow
        rule.setEnable(enable);
        AppDb.get().getAutoTaskRuleDao().update(rule);
        return Unit.INSTANCE;
    }
}
