package app.autotask

import io.legado.app.data.entities.AutoTaskRule
import io.legado.app.ui.autoTask.AutoTaskActivity

/** Hands each rule list from the DAO flow to the list screen; every case does the same. */
class AutoTaskRulesCollector(
    private val activity: AutoTaskActivity,
    private val caseIndex: Int
) : suspend (List<AutoTaskRule>) -> Unit {

    override suspend fun invoke(rules: List<AutoTaskRule>) {
        activity.upRules(rules)
    }
}
