/*
 * Loads an automatic-task rule by name into an edit screen: mode 0 fetches it through
 * AutoTaskRuleUtils and passes it to PointSign on the main thread, and any other mode builds it
 * with LimbCodec on the default dispatcher, then applies it or shows a wrong-format toast.
 */
package app.autotask

import app.book.coroutine.ToastUtils
import app.lambda.AutoTaskRuleUtils
import com.shp.novelassistant.R
import io.legado.app.ui.autoTask.AutoTaskEditActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AutoTaskRuleLoader(
    private val mode: Int,
    private val activity: AutoTaskEditActivity,
    private val ruleName: String,
) {
    suspend fun run() {
        when (mode) {
            0 -> {
                    val rule = AutoTaskRuleUtils.getRule(ruleName)
                    withContext(Dispatchers.Main) {
                        PointSign(rule, activity)
                    }
            }
            else -> {
                    val rule =
                        withContext(Dispatchers.Default) {
                            LimbCodec(ruleName)
                        }
                    // Only LimbCodec is wrapped in withContext, so the toast or applyRule runs on
                    // whatever dispatcher called run.
                    if (rule == null)
                        ToastUtils.toast(activity, R.string.wrong_format)
                    else
                        activity.applyRule(rule)
            }
        }
    }
}
