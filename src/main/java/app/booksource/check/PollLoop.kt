/*
 * Suspends in 100 ms polls on the manager's state for the handle's item until that state changes.
 */
package app.booksource.check

import handle.TaskHandle
import kotlinx.coroutines.delay
import app.lambda.AutoTaskManager

/**
 * 每 100ms 轮询一次,直到任务句柄不再处于活动状态。
 */
internal suspend fun TaskHandle.awaitInactive() {
    while (AutoTaskManager.isActive(item)) {
        delay(100)
    }
}

/**
 * 每 100ms 轮询一次,直到任务句柄被取消或不再活动;返回是否已取消。
 */
internal suspend fun TaskHandle.awaitCancelled(): Boolean {
    while (!AutoTaskManager.isCancelled(item) && AutoTaskManager.isActive(item)) {
        delay(100)
    }
    // Checked again after the loop, so a loop that ended only because the handle went inactive
    // returns false.
    return AutoTaskManager.isCancelled(item)
}
