package app.util;

import app.book.coroutine.ToastUtils;
import com.shp.novelassistant.R;
import data.AppDb;
import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.ui.autoTask.AutoTaskDebugActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Loads the rule of a debug screen (kind 3), run on IO: owner is the screen, started with the
 * rule's id in the extra "autoTaskId". On the main thread the rule goes into the screen's public
 * field rule and its name becomes the title; with no such rule the screen toasts and closes.
 */
public final class DebugRunCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public static final int KIND_LOAD_RULE = 3;
    public static final String EXTRA_ID = "autoTaskId";

    public final Object owner;
    public final int kind;

    public DebugRunCoroutine(Object owner, Continuation continuation, int kind) {
        super(2, continuation);
        if (kind != KIND_LOAD_RULE) {
            throw new IllegalArgumentException("unknown kind " + kind);
        }
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DebugRunCoroutine(owner, continuation, kind);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((DebugRunCoroutine) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AutoTaskDebugActivity activity = (AutoTaskDebugActivity) owner;
        String id = activity.getIntent().getStringExtra(EXTRA_ID);
        AutoTaskRule rule = id == null ? null : AppDb.get().getAutoTaskRuleDao().getById(id);
        activity.runOnUiThread(() -> {
            if (rule == null) {
                ToastUtils.showToast(activity, R.string.auto_task_not_found);
                activity.finish();
                return;
            }
            activity.rule = rule;
            activity.setTitle(rule.getName());
        });
        return Unit.INSTANCE;
    }
}
