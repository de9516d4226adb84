/*
 * Captures the runtime log of one book source debug run into a capped buffer, and lets the caller
 * wait until the run ends or times out. runDebug claims the shared debug channel through
 * AutoTaskManager, starts the debug, then suspends in waitForDelay. Meanwhile log gets each entry,
 * drops the codes in SKIP_CODES, appends the text under the buffer lock, passes new text to
 * callback, and completes the deferred on -1 or 1000. The deferred is never reset, so after one
 * end code every later wait on this instance returns true at once.
 */
package app.booksource.check

import app.lambda.AutoTaskManager
import app.lambda.DebugLogListener
import io.legado.app.data.entities.BookSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 自定义 DebugLog，用于捕获书源调试的运行时日志。
 *
 * 聚合策略：每收到一条未跳过的日志，回调一次 [callback]（缓冲区中换行自动追加）。
 */
class DebugLogCollector(private val callback: ((String) -> Unit)?) : DebugLogListener {

    companion object {
        /** 内存缓冲区字符上限（防止超长日志） */
        const val MAX_BUFFER_CHARS = 100_000
        /** 需要跳过的日志状态码 */
        val SKIP_CODES = setOf(10, 20, 30, 40)
    }

    /** 用于拼接完整日志 */
    val buffer = StringBuilder()

    /**
     * 收到状态码 -1 或 1000 时完成，[waitForDelay] 据此结束等待
     */
    private val channel = CompletableDeferred<Unit>()

    /** 本次任务是否已写入截断标记 */
    private var truncated = false

    /**
     * 单条日志入库拼接；缓冲区超限时截断并写入统一截断标记。
     *
     * @return 需回调给上层的文本，无需回调时为 null
     */
    fun appendLine(msg: String): String? {
        // Once the marker is written, every later line is dropped and nothing is passed to the
        // callback.
        if (truncated) return null
        val marker = "\n…[调试日志已截断]\n"
        val start = buffer.length
        val toAppend = msg + "\n"
        // For example, with 99,950 chars buffered and a 99-char message (100 chars with its
        // newline), remaining is 38. So 38 chars are kept, then the full 12-char marker, and the
        // buffer ends at exactly 100,000.
        if (buffer.length + toAppend.length > MAX_BUFFER_CHARS) {
            // 预留截断标记空间
            val remaining = MAX_BUFFER_CHARS - 12 - buffer.length
            if (remaining > 0) {
                buffer.append(toAppend, 0, minOf(remaining, toAppend.length))
            }
            val room = MAX_BUFFER_CHARS - buffer.length
            if (room > 0) {
                buffer.append(marker, 0, minOf(room, 12))
            }
            truncated = true
            // Returns only what this call added, cut message and marker together, without trailing
            // newlines.
            return buffer.substring(start).trimEnd('\n').ifEmpty { null }
        }
        buffer.append(toAppend)
        // An empty message still adds a newline to the buffer but gives the callback nothing.
        return msg.ifEmpty { null }
    }

    /**
     * 启动书源调试并等待结束或超时。
     *
     * @param timeoutMillis 超时时间(ms)
     * @return 日志全文，以及是否超时
     */
    suspend fun runDebug(scope: CoroutineScope, bookSource: BookSource, key: String, timeoutMillis: Long): Pair<String, Boolean> {
        // Only one collector may hold the channel; a failed claim throws before the finally, so it
        // never releases a claim it doesn't hold.
        if (!AutoTaskManager.tryAcquire(this)) {
            error("调试通道占用中,稍后重试")
        }
        try {
            AutoTaskManager.startDebug(scope, bookSource, key)
            val completed = waitForDelay(timeoutMillis)
            // Reads the buffer under the same lock that log appends under, so the copy never sees
            // a half-written line.
            val result = synchronized(buffer) { buffer.toString() }
            return Pair(result, !completed)
        } finally {
            AutoTaskManager.release(this)
        }
    }

    /**
     * @return true = 收到结束状态码，false = 超时
     */
    suspend fun waitForDelay(delayMillis: Long): Boolean {
        // A timeout yields null and so false; the debug run itself is not stopped here.
        return withTimeoutOrNull(delayMillis) { channel.await() } != null
    }

    override fun log(state: Int, msg: String) {
        if (state !in SKIP_CODES) {
            // The callback runs outside the lock so a slow callback doesn't hold up other log
            // calls.
            val callbackText = synchronized(buffer) {
                appendLine(msg)
            }
            if (callbackText != null) {
                callback?.invoke(callbackText)
            }
            // 收到结束状态码时唤醒等待方
            if (state == -1 || state == 1000) {
                channel.complete(Unit)
            }
        }
    }
}
