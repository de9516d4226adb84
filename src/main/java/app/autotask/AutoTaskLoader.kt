/*
 * Suspend block picked by caseIndex: case 0 runs IO work, then collects every rule list emitted,
 * and any other case runs IO work and passes its String result to the activity's export launcher.
 */
package app.autotask

import data.appDb

import io.legado.app.ui.autoTask.AutoTaskActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class AutoTaskLoader(
    private val activity: AutoTaskActivity,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when {
            caseIndex == 0 -> {
                withContext(Dispatchers.IO, AutoTaskIoWork(2, 0))
                // collectLatest cancels an unfinished collector call when newer rules arrive.
                appDb.autoTaskRuleDao.flowAll()
                    .flowOn(Dispatchers.IO)
                    .collectLatest(AutoTaskRulesCollector(activity, 1))
            }
            else -> {
                // A non-String result throws ClassCastException here.
                val s = withContext(Dispatchers.IO, AutoTaskIoWork(2, 1)) as String
                activity.exportLauncher.launch(ExportRequest(s, 0))
            }
        }
    }
}
