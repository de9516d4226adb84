/*
 * Holds a book source and a book string for one debug lookup, and execute picks between two query
 * paths by the fixed state and returns the result untyped.
 */
package app.booksource.check

import app.bottombar.TaskCoroutine
import booksource.queryBookSource
import io.legado.app.data.entities.BookSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 书源调试任务 */
class BookSourceDebugTask(
    val state: Int,
    private val id: BookSource,
    private val book: String
) {

    /**
     * state 为 0 时在 IO 调度器上执行 [TaskCoroutine]，否则直接查询书源。
     */
    suspend fun execute(): Any? {
        return when (state) {
            // The TaskCoroutine instance is withContext's block, so it runs on the IO dispatcher
            // and its return value becomes execute's result.
            0 -> withContext(Dispatchers.IO, TaskCoroutine(id, book, null, 4))
            else -> queryBookSource(id, book, 1)
        }
    }
}
