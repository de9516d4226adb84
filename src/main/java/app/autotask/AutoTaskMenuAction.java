/*
 * Serves as both halves of an auto-task row's popup menu. Case 0 fills an ActionMenu with login,
 * log, move up, move down and delete items, and any other case takes the chosen item's key and
 * acts on the rule through host.activity. The keys added in case 0 are the strings the other case
 * switches on, so renaming a key on one side alone leaves that item doing nothing. Both cases
 * return Unit.
 */
package app.autotask;

import android.content.Context;
import android.content.Intent;

import com.shp.novelassistant.R;

import helper.MenuHelper;
import app.lambda.AutoTaskRuleUtils;
import popup2.ActionMenu;
import prompts.AlertExtensions;

import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.ui.autoTask.AutoTaskActivity;
import io.legado.app.ui.login.SourceLoginActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class AutoTaskMenuAction implements Function1 {
    public final int caseIndex;
    public final AutoTaskHost host;
    public final AutoTaskRule rule;

    public AutoTaskMenuAction(AutoTaskHost autoTaskHost, AutoTaskRule autoTaskRule, int i) {
        this.caseIndex = i;
        this.host = autoTaskHost;
        this.rule = autoTaskRule;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        AutoTaskRule autoTaskRule = this.rule;
        AutoTaskHost autoTaskHost = this.host;
        switch (i) {
            case 0:
                ActionMenu builder = (ActionMenu) arg;
                builder.getClass();
                Context context = autoTaskHost.context;
                String loginTitle = context.getString(R.string.login);
                loginTitle.getClass();
                // The third argument here is the rule's hasLogin() result, while the other four
                // items pass true.
                builder.addItem(loginTitle, "login", AutoTaskRuleUtils.of(autoTaskRule).hasLogin());
                MenuHelper.addMenuItem(context, R.string.auto_task_log, builder, "log", true);
                MenuHelper.addMenuItem(context, R.string.auto_task_move_up, builder, "moveUp", true);
                MenuHelper.addMenuItem(context, R.string.auto_task_move_down, builder, "moveDown", true);
                MenuHelper.addMenuItem(context, R.string.delete, builder, "delete", true);
                // The delete key is added to builder.selection as well as to the item list.
                String[] keys = {"delete"};
                CollectionsKt.addAll(builder.selection, keys);
                return unit;
            default:
                String it = (String) arg;
                AutoTaskActivity autoTaskActivity = autoTaskHost.activity;
                it.getClass();
                // A key outside the five listed matches no case and returns Unit with no action.
                switch (it) {
                    case "delete":
                        autoTaskActivity.getClass();
                        // Deleting goes through a confirm dialog whose action is
                        // AutoTaskRuleAction case 0, bound to the activity and the rule.
                        AlertExtensions.alert(autoTaskActivity, R.string.delete, null, new AutoTaskRuleAction(autoTaskActivity, autoTaskRule, 0));
                        break;
                    case "moveUp":
                        // The second argument is the move direction: -1 moves the rule one step
                        // up, and 1 moves it one step down.
                        autoTaskActivity.moveRule(autoTaskRule, -1);
                        break;
                    case "moveDown":
                        autoTaskActivity.moveRule(autoTaskRule, 1);
                        break;
                    case "log":
                        autoTaskActivity.getClass();
                        AlertExtensions.alert(autoTaskActivity, autoTaskRule.getName(), null, new AutoTaskRuleAction(autoTaskRule, autoTaskActivity));
                        break;
                    case "login":
                        Context context2 = autoTaskHost.context;
                        Intent intent = new Intent(context2, (Class<?>) SourceLoginActivity.class);
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets startActivity run
                        // from a context that is not an activity.
                        intent.addFlags(268435456);
                        intent.putExtra("type", "autoTask");
                        intent.putExtra("key", autoTaskRule.getId());
                        context2.startActivity(intent);
                        break;
                }
                return unit;
        }
    }
}
