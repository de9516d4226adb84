/*
 * Adapts activity actions to a Kotlin Function1 for AutoTaskEditActivity: action, fixed at
 * construction, decides how invoke treats its argument, and every branch returns Unit.INSTANCE.
 * Codes 0 and 1 close the activity, 2 opens the debug screen for a rule, 3 starts the source login
 * screen or shows a toast, and any other code passes the argument as a DialogInterface to
 * AutoTaskEditActivity.onDialogAction.
 */
package app.autotask;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.activity.OnBackPressedCallback;

import com.shp.novelassistant.R;

import app.book.coroutine.ToastUtils;
import app.lambda.AutoTaskRuleUtils;

import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.ui.autoTask.AutoTaskDebugActivity;
import io.legado.app.ui.autoTask.AutoTaskEditActivity;
import io.legado.app.ui.login.SourceLoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AutoTaskEditCallback implements Function1 {
    public final int action;
    public final AutoTaskEditActivity activity;

    public AutoTaskEditCallback(AutoTaskEditActivity activity,int action) {
        this.action=action;
        this.activity=activity;
    }
    @Override
    public Object invoke(Object o) {
        Unit unit= Unit.INSTANCE;
        switch (action) {
            case 0:
                // The cast is kept though the value is unused, so an argument of another type
                // throws ClassCastException before finish runs.
                final OnBackPressedCallback backCallback = (OnBackPressedCallback) o;
                activity.finish();
                break;
            case 1:
                final AutoTaskRule autoTaskRule = (AutoTaskRule) o;
                activity.finish();
                break;
            case 2:
                final AutoTaskRule autoTaskRule2 = (AutoTaskRule) o;
                final String id = autoTaskRule2.getId();
                // getClass() makes a null id fail with NullPointerException before the intent is
                // built.
                id.getClass();
                Intent intent = new Intent(activity, AutoTaskDebugActivity.class).putExtra("autoTaskId", id);
                intent.getClass();
                activity.startActivity(intent);
                break;
            case 3:
                final AutoTaskRule autoTaskRule3 = (AutoTaskRule) o;
                // The rule is turned into a source only to ask hasLogin; without login support a
                // toast is shown and no screen opens.
                if (!AutoTaskRuleUtils.toSource(autoTaskRule3).hasLogin()) {
                    ToastUtils.showToastRes(activity, R.string.source_no_login);
                } else {
                    final Intent addFlags = new Intent(activity, SourceLoginActivity.class);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                    addFlags.addFlags(268435456);
                    addFlags.putExtra("type", "autoTask");
                    addFlags.putExtra("key", autoTaskRule3.getId());
                    activity.startActivity(addFlags);
                }
                break;
            default:
                AutoTaskEditActivity.onDialogAction(activity, (DialogInterface) o);
                break;
        }
        return unit;
    }
}
