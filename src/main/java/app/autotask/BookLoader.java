package app.autotask;

import android.app.Activity;

import app.book.coroutine.ToastUtils;

import com.shp.novelassistant.R;

import data.AppDb;

import io.legado.app.data.entities.AutoTaskRule;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The schedule dialogs' save, started by ClickHandler once the cron parses. Kind 0 (the auto-task
 * screen): the rules of the list get the cron and are written back, so the task runner starts them
 * at its times; the count is shown on the screen. Another kind throws IllegalStateException.
 */
public final class BookLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList list;
    public final String cron;
    public final Activity host;
    public final int kind;

    public BookLoader(ArrayList list, String cron, Activity host, Continuation continuation, int kind) {
        super(2, continuation);
        this.list = list;
        this.cron = cron;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BookLoader(list, cron, host, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BookLoader) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        switch (kind) {
            case 0: {
                AutoTaskRule[] rules = new AutoTaskRule[list.size()];
                for (int i = 0; i < rules.length; i++) {
                    AutoTaskRule rule = (AutoTaskRule) list.get(i);
                    rule.setCron(cron);
                    rules[i] = rule;
                }
                AppDb.get().getAutoTaskRuleDao().update(rules);
                String message = host.getString(R.string.auto_task_cron_set, rules.length);
                host.runOnUiThread(() -> ToastUtils.showToast(host, message));
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("BookLoader kind " + kind);
        }
    }
}
