package app.maintenance

import app.bottombar.saveInfoMap
import app.review.TxtTocRuleAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import ui.explore.listener.InfoMapManager

class CacheMaintenanceTask(
    private val kind: Int,
    private val data: Any?,
) {
    /**
     * kind decides how data is cast: a String for 0 and 1, a CoroutineScope otherwise. A
     * mismatched type throws ClassCastException. Kind 2 (the web view pool's cleanup) is in
     * src/main/java/app/maintenance/CacheMaintenanceTask.kt.
     */
    suspend fun run(): Any? = when (kind) {
        0 -> {
            TxtTocRuleAdapter.handle(data as String)
        }
        1 -> {
            TxtTocRuleAdapter.dispatch(data as String)
        }
        else -> {
            val scope = data as kotlinx.coroutines.CoroutineScope
            // 并发保存所有需要保存的 InfoMap
                val listMap = InfoMapManager.instance.getAll()
                val jobs = mutableListOf<Job>()

                // Only entries flagged needSave are launched, each as its own coroutine in scope.
                listMap.filterValues { it.needSave }.forEach {
                    val info = it.value
                    jobs.add(scope.launch {
                        saveInfoMap(info)
                    })
                }

                // Waits for every save; with no entries to save it returns at once.
                jobs.joinAll()
        }
    }
}
