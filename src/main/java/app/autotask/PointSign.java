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
 * A suspend lambda of the auto-task screen; kind picks the job. Kind 0 (the delete confirmation's
 * yes) deletes the rule from the table; the list follows the table. Other kinds are not built.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class PointSign extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AutoTaskRule rule;
    public final AutoTaskActivity activity;
    public final int kind;

    public PointSign(AutoTaskRule rule, AutoTaskActivity activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.rule = rule;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PointSign(rule, activity, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PointSign) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (kind != 0) {
            throw new IllegalStateException("PointSign kind " + kind);
        }
        AppDb.get().getAutoTaskRuleDao().delete(rule.getId());
        return Unit.INSTANCE;
    }
}
