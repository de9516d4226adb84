package app.autotask

import app.book.coroutine.ToastUtils
import com.shp.novelassistant.R
import io.legado.app.data.entities.AutoTaskRule
import io.legado.app.ui.autoTask.AutoTaskEditActivity
import kotlinx.coroutines.coroutineScope

// The steps AutoTaskRuleLoader runs for the auto-task editor, under the names it calls them by.

/** Shows the rule found by name in the editor; no rule found shows auto_task_not_found. Main thread. */
fun PointSign(rule: AutoTaskRule?, activity: AutoTaskEditActivity) {
    if (rule == null) {
        ToastUtils.toast(activity, R.string.auto_task_not_found)
    } else {
        activity.applyRule(rule)
    }
}

/** The rule a text holds: one rule object, or the first of a list (AutoTaskSuspendAction 0); null if none. */
suspend fun LimbCodec(text: String): AutoTaskRule? = coroutineScope {
    AutoTaskSuspendAction(text, null, 0).invoke(this) as AutoTaskRule?
}
