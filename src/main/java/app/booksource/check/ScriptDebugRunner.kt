/*
 * Handles a tool call that evaluates a script against either a stored book source or a blank one,
 * under a shared lock and a time limit, and captures the log the run produces. Access is guarded
 * twice: the runner's mutex is tried without waiting, then a log collector is attached for the
 * source key. Each guard is released in its own finally, in reverse order. Timeouts, failures and
 * results all become text capped at 100000 characters.
 */
package app.booksource.check

import data.AppDb
import io.modelcontextprotocol.kotlin.sdk.server.ClientConnection
import io.legado.app.data.entities.BookSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import script.ScriptChecker
import script.ScriptMode
import app.lambda.AutoTaskManager
import io.modelcontextprotocol.kotlin.sdk.types.CallToolRequest
import io.modelcontextprotocol.kotlin.sdk.types.CallToolResult

/**
 * 调试运行 js:校验参数,按地址取书源(未给出地址时用空白书源),占用调试通道后限时求值
 * (默认 60s,限定在 5~600s),返回结果或错误,并附上求值期间收集到的日志。
 */
internal suspend fun ScriptRunner.scriptDebug(ctx: ClientConnection, args: CallToolRequest):
        CallToolResult { return try {
    val js = getString(args.params.arguments, "js")
    // A null mode means the script is acceptable; EMPTY and TOO_LARGE are rejected before any
    // source lookup.
    when (ScriptChecker.parse(js)) {
        ScriptMode.EMPTY -> return error("参数 js 不能为空")
        ScriptMode.TOO_LARGE -> return error("脚本不能超过 1 MiB")
        null -> {}
    }
    requireNotNull(js)
    val url = getString(args.params.arguments, "url")
    // A missing value gives 60, 2 gives 5, and 1000 gives 600.
    val timeoutSec = (getInt(args.params.arguments, "timeoutSec") ?: 60).coerceIn(5, 600)
    val source = if (url.isNullOrBlank()) {
        // 未给出书源地址时用空白书源运行
        BookSource()
    } else {
        AppDb.get().bookSourceDao.getBookSource(url)
            ?: return error("未找到书源，请检查书源地址")
    }
    // tryLock returns at once instead of queueing a second debug run behind the current one.
    if (!ScriptRunner.mutex.tryLock()) return error("调试通道占用中，请稍后重试")
    try {
        val collector = DebugLogCollector(null)
        if (!AutoTaskManager.attach(collector, source.getKey())) {
            return error("调试通道占用中，请稍后重试")
        }
        try {
            val started = System.currentTimeMillis()
            val card = try {
                // A null result here marks a timeout, while runCatching keeps script exceptions as
                // a failed Result so that they are reported with the log.
                withTimeoutOrNull(timeoutSec * 1000L) {
                    kotlin.runCatching { BookSourceDebugTask(0, source, js).execute() }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that an outer cancellation still propagates.
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            val elapsed = System.currentTimeMillis() - started
            // 日志缓冲在同步块内读取
            val log = synchronized(collector.buffer) { collector.buffer.toString() }
                .trim().ifEmpty { null }
            val logBlock = if (log != null) "\n\n-- 日志 --\n$log" else ""
            // The null case is checked first, because a timeout produces no Result to inspect.
            return when {
                card == null -> error(ToolUtils.truncate(100000,
                    "-- 错误 --\n求值超时 ${timeoutSec}s，脚本已取消$logBlock"))
                card.isFailure -> {
                    val error = requireNotNull(card.exceptionOrNull())
                    error(ToolUtils.truncate(100000,
                        "-- 错误 --\n${error.localizedMessage ?: error.toString()}$logBlock"))
                }
                else -> {
                    val value = card.getOrNull() as String?
                    success(ToolUtils.truncate(100000,
                        "-- 结果 --\n${value ?: "null"}\n\n耗时 ${elapsed}ms$logBlock"))
                }
            }
        } finally {
            AutoTaskManager.detach(collector)
        }
    } finally {
        ScriptRunner.mutex.unlock()
    }
} catch (t: CancellationException) {
    // Cancellation is rethrown, so only ordinary exceptions become error results.
    throw t
} catch (t: Exception) {
    error(t.localizedMessage ?: t.toString())
} }
