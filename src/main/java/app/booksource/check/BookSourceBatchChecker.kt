/*
 * Validates a batch of book-source URLs by handing the matching sources to a background check
 * service, then polling its task registry and reporting progress to the MCP client until the task
 * ends. The shared ScriptRunner mutex is tried once, so a concurrent call gets an error instead of
 * waiting. The task ID, notification key and started flag are kept outside the try block so each
 * failure path can decide what to stop or remove.
 */
package app.booksource.check

import splitties.init.appCtx
import checker.CheckServiceLauncher
import checker.CheckTaskRegistry
import data.appDb
import io.modelcontextprotocol.kotlin.sdk.server.ClientConnection
import java.util.HashSet
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import notice.CheckNotifier
import io.modelcontextprotocol.kotlin.sdk.types.CallToolRequest
import io.modelcontextprotocol.kotlin.sdk.types.CallToolResult
import tool.progressTokenOf

/**
 * 批量校验书源：交给后台校验服务执行，期间轮询进度并上报，结束后返回汇总结果。
 * 锁：忙时拒绝并发（不排队）。
 */
object BookSourceBatchChecker {

    suspend operator fun invoke(scope: ClientConnection, input: CallToolRequest): CallToolResult {
        // Non-primitive items are dropped, and blank or repeated URLs are removed in order, so
        // ["a", " ", "a"] becomes ["a"].
        val urls = (input.params.arguments?.get("urls") as? JsonArray)
            ?.mapNotNull { runCatching { it.jsonPrimitive.contentOrNull }.getOrNull() }
            ?.filter { it.isNotBlank() }?.distinct() ?: emptyList()
        if (urls.isEmpty()) return ScriptRunner.error("参数 urls 不能为空")
        if (urls.size > 50) return ScriptRunner.error("单批最多校验 50 个书源")
        // The return inside map exits invoke at the first unknown URL, before the lock is taken.
        val srcs = urls.map { u -> appDb.bookSourceDao.getBookSource(u) ?: return ScriptRunner.error("未找到书源：$u") }
        // 忙时立即拒绝，不排队
        if (!ScriptRunner.mutex.tryLock()) return ScriptRunner.error("调试通道占用中，请稍后重试")
        var taskId = 0L
        var taskKey: String? = null
        // 校验服务已交出启动请求后置为 true
        var started = false

        try {
            // Failure here still runs finally, which releases the lock taken just above.
            taskId = CheckTaskRegistry.newTaskId() ?: return ScriptRunner.error("调试通道占用中，请稍后重试")
            taskKey = CheckServiceLauncher.start(appCtx, srcs, taskId)
            started = true
            val progressToken = input.params.meta?.let { progressTokenOf(it) }
            // url → 书源
            val currentUrls = srcs.associateBy { it.bookSourceUrl }
            val scheduled = HashSet<String>()

            // 等待后台校验服务启动（最多 5 秒）
            val ready = withTimeoutOrNull(5000L) {
                while (!CheckTaskRegistry.hasStarted(taskId)) delay(100L)
                true
            } ?: CheckTaskRegistry.hasStarted(taskId)
            if (!ready) {
                CheckNotifier.cancel(taskKey)
                if (CheckTaskRegistry.isRunning(taskId)) {
                    runCatching { CheckServiceLauncher.stop(appCtx, taskId) }
                    withTimeoutOrNull(5000L) {
                        while (CheckTaskRegistry.isRunning(taskId)) delay(100L)
                        true
                    }
                    // The entry is removed only if the service never started.
                    if (!CheckTaskRegistry.hasStarted(taskId)) CheckTaskRegistry.remove(taskId)
                }
                return ScriptRunner.error("校验服务未能启动，请将应用置于前台后重试")
            }

            // 运行中每 250 毫秒上报一次进度，结束后汇总结果
            while (true) {
                if (CheckTaskRegistry.isRunning(taskId)) {
                    val progress = CheckTaskRegistry.snapshot(taskId, urls).results
                    ScriptRunner.reportProgress(scope, currentUrls, progress, scheduled, urls.size, progressToken)
                    delay(250L)
                } else {
                    // Progress is reported once more with the collected results, so the client
                    // also sees the final state.
                    val outcome = CheckTaskRegistry.collect(taskId, urls)
                    ScriptRunner.reportProgress(scope, currentUrls, outcome.results, scheduled, urls.size, progressToken)
                    val report = CheckReport.format(srcs, outcome.results, outcome.details)
                    // The report is capped at 100000 characters.
                    return ScriptRunner.success(ToolUtils.truncate(100000, report))
                }
            }
        } catch (e: CancellationException) {
            // 服务尚未启动时才清理任务
            if (!started && taskId > 0L) {
                CheckNotifier.cancel(taskKey)
                CheckTaskRegistry.remove(taskId)
            }
            // Rethrown so that cancellation reaches the caller.
            throw e
        } catch (e: Exception) {
            // After a start, a task that is still running is told to stop; otherwise its
            // notification and registry entry are cleared.
            if (started && taskId > 0L && CheckTaskRegistry.isRunning(taskId)) {
                runCatching { CheckServiceLauncher.stop(appCtx, taskId) }
            } else if (taskId > 0L) {
                CheckNotifier.cancel(taskKey)
                CheckTaskRegistry.remove(taskId)
            }
            return ScriptRunner.error(e.localizedMessage ?: e.toString())
        } finally {
            // The lock is released on every exit from the try block; the earlier returns never
            // took it.
            ScriptRunner.mutex.unlock()
        }
    }
}
