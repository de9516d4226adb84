package app.autotask

import app.book.coroutine.JsonUtils
import data.appDb
import kotlinx.coroutines.CoroutineScope

/**
 * IO work of the auto-task list. Case 0 opens the database before the rule flow is collected;
 * case 1 gives every rule as a JSON array, without order and run state.
 */
class AutoTaskIoWork(
    // The block's arity (scope and continuation), as the launch site passes it.
    private val arity: Int,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (caseIndex) {
        0 -> {
            // A first read opens (and if needed creates) the database off the main thread
            appDb.autoTaskRuleDao.getMaxOrder()
            Unit
        }
        else -> {
            val array = JsonUtils.prettyMapper().toJsonTree(appDb.autoTaskRuleDao.getAll()).asJsonArray
            // Order and run state belong to this device, so they are left out
            for (element in array) {
                val obj = element.asJsonObject
                obj.remove("customOrder")
                obj.remove("lastRunAt")
                obj.remove("lastResult")
                obj.remove("lastError")
                obj.remove("lastLog")
            }
            JsonUtils.prettyMapper().toJson(array)
        }
    }
}
