package app.util;

import android.app.Activity;
import app.book.coroutine.ToastUtils;
import com.shp.novelassistant.R;
import data.AppDb;
import io.legado.app.data.entities.AutoTaskRule;
import java.lang.reflect.Field;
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
        Activity activity = (Activity) owner;
        String id = activity.getIntent().getStringExtra(EXTRA_ID);
        AutoTaskRule rule = id == null ? null : AppDb.get().getAutoTaskRuleDao().getById(id);
        activity.runOnUiThread(() -> {
            if (rule == null) {
                ToastUtils.showToast(activity, R.string.auto_task_not_found);
                activity.finish();
                return;
            }
            setRule(activity, rule);
            activity.setTitle(rule.getName());
        });
        return Unit.INSTANCE;
    }

    /** The screen class is built after this one, so its field is set by name. */
    private static void setRule(Activity activity, AutoTaskRule rule) {
        try {
            Field field = activity.getClass().getField("rule");
            field.set(activity, rule);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(activity.getClass().getName() + " has no public field rule", e);
        }
    }
}
