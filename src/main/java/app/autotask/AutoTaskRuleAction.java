/*
 * Holds one rule and its activity and serves four steps by kind. Kind 0 fills a
 * delete-confirmation alert whose Yes button is a kind 2 instance. Kind 1 fills a log alert whose
 * Clear button is a kind 3 instance. Kinds 2 and 3 receive the DialogInterface and launch
 * PointSign or AutoTaskCoroutine for the rule.
 */
package app.autotask;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.shp.novelassistant.R;

import app.alert.AlertBuilder;

import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.ui.autoTask.AutoTaskActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AutoTaskRuleAction implements Function1 {
    public final int kind;

    /**
     * This two-argument form always makes kind 1, the log view; the three-argument constructor
     * below takes any kind.
     */
    public AutoTaskRuleAction(AutoTaskRule rule, AutoTaskActivity activity) {
        this.kind = 1;
        this.rule = rule;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        AutoTaskActivity activity = this.activity;
        AutoTaskRule rule = this.rule;
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                AlertBuilder builder = (AlertBuilder) obj;
                builder.getClass();
                // The rule's name is formatted into the confirmation string resource.
                String string = activity.getString(R.string.auto_task_delete_confirm, rule.getName());
                string.getClass();
                builder.setMessage(string);
                builder.yesButton(new AutoTaskRuleAction(activity, rule, 2));
                builder.noButton(null);
                return unit;
            case 1:
                AlertBuilder builder2 = (AlertBuilder) obj;
                builder2.getClass();
                // The message is the first non-null of lastLog, lastError and lastResult, falling
                // back to the no-log string. With lastLog null and lastError set, the error shows
                // even when lastResult is also set. An empty string counts as present, since only
                // null is checked.
                String string2 = rule.getLastLog();
                if (string2 == null) {
                    String string3 = rule.getLastError();
                    if (string3 == null) {
                        String string4 = rule.getLastResult();
                        string2 = string4 == null ? activity.getString(R.string.auto_task_no_log) : string4;
                        string2.getClass();
                    } else {
                        string2 = string3;
                    }
                }
                builder2.setMessage(string2);
                // Clear is the neutral button; OK has no action attached.
                builder2.setNeutralButton(R.string.clear, new AutoTaskRuleAction(activity, rule, 3));
                builder2.okButton(null);
                return unit;
            case 2:
                DialogInterface it = (DialogInterface) obj;
                it.getClass();
                // Both button actions launch their coroutine in the activity's lifecycleScope with
                // Dispatchers.IO.
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new PointSign(rule, activity, null, 0));
                return unit;
            default:
                DialogInterface it2 = (DialogInterface) obj;
                it2.getClass();
                LifecycleCoroutineScope scope2 = LifecycleOwnerKt.getLifecycleScope(activity);
                BuildersKt.launch(scope2, Dispatchers.getIO(), CoroutineStart.DEFAULT, new AutoTaskCoroutine(rule, null, 0));
                return unit;
        }
    }

    /**
     * Builds any kind; the instances created inside invoke use it for kinds 2 and 3.
     */
    public AutoTaskRuleAction(AutoTaskActivity activity, AutoTaskRule rule, int r) {
        this.kind = r;
        this.activity = activity;
        this.rule = rule;
    }

    public final AutoTaskRule rule;
    public final AutoTaskActivity activity;
}
