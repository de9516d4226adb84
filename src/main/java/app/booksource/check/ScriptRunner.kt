package app.booksource.check

import io.modelcontextprotocol.kotlin.sdk.types.CallToolResult
import io.modelcontextprotocol.kotlin.sdk.types.TextContent
import io.legado.app.data.entities.BookSource
import io.modelcontextprotocol.kotlin.sdk.server.ClientConnection
import io.modelcontextprotocol.kotlin.sdk.types.ProgressNotification
import io.modelcontextprotocol.kotlin.sdk.types.ProgressNotificationParams
import io.modelcontextprotocol.kotlin.sdk.types.RequestId
import app.tasks.CheckResult
import io.modelcontextprotocol.kotlin.sdk.types.LoggingLevel
import io.modelcontextprotocol.kotlin.sdk.types.LoggingMessageNotification
import io.modelcontextprotocol.kotlin.sdk.types.LoggingMessageNotificationParams
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import tool.ResultHolder
import kotlin.coroutines.Continuation
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import io.legado.app.api.ReturnData

/**
 * The MCP tools' helpers: reading a call's arguments, making its text result, the lock of the
 * debug channel the debug and check tools share, and progress notifications. The web-API calls and
 * the source scans wait with their tools in pending/app/booksource/check.
 */
object ScriptRunner {

    /** Held by the tool that uses the debug channel (script debug, batch check); a second one is refused. */
    @JvmField
    val mutex = Mutex()

    /**
     * Every enabled search source (or those given) searched for params "key" (one page each, books
     * holding the key), the books merged by name and author into sourceList; a line per source
     * goes to the client's log. The result lists the books with the sources that found them.
     */
    @JvmStatic
    fun searchAll(ctx: ClientConnection?, params: Map<*, *>?, keys: MutableSet<*>?, sourceList: ResultHolder?, index: Int,
                  sources: List<BookSource>?, completion: Continuation<*>): Any? =
        SourceScans.searchAll(ctx, params, keys, sourceList, index, sources, completion)

    /**
     * The sources in list (at most max) searched for key from index on, each replaced by its line
     * (found or not, or the error); count counts those that found it.
     */
    fun scanSources(ctx: ClientConnection?, key: String?, index: Int, list: ResultHolder?, count: Int?, max: Int?,
                    completion: Continuation<*>): Any? =
        SourceScans.scanSources(this, ctx, key, index, list, count, max, completion)

    /** Runs the tool a (ClientConnection, CallToolRequest) pair names (model.ToolType); a failure is an error result. */
    fun runTool(call: Any?, completion: Continuation<*>): Any? = SourceScans.runTool(this, call, completion)

    /** Sends text to the client's log (fire and forget; a closed session is ignored). */
    @OptIn(DelicateCoroutinesApi::class)
    fun tell(ctx: ClientConnection?, text: String) {
        if (ctx == null) return
        GlobalScope.launch {
            runCatching { ctx.sendLoggingMessage(LoggingMessageNotification(LoggingMessageNotificationParams(LoggingLevel.Info, JsonPrimitive(text), "sources", null))) }
        }
    }

    /** The argument key as a whole number; null when missing or not one. */
    @JvmStatic
    fun getInt(params: JsonObject?, key: String): Int? = (params?.get(key) as? JsonPrimitive)?.intOrNull

    /**
     * Tells the client (when it sent a progress token) of the sources whose check finished since the
     * last report: one progress notification each, counting the finished sources of total. reported
     * holds the urls told already.
     */
    suspend fun reportProgress(
        scope: ClientConnection,
        sources: Map<String, BookSource>,
        results: Map<String, CheckResult>,
        reported: HashSet<String>,
        total: Int,
        progressToken: RequestId?
    ) {
        for ((url, result) in results) {
            if (!reported.add(url)) continue
            if (progressToken == null) continue
            val name = sources[url]?.bookSourceName ?: url
            scope.notification(
                ProgressNotification(
                    ProgressNotificationParams(progressToken, reported.size.toDouble(), total.toDouble(), "$name: ${result.state}", null)
                )
            )
        }
    }

    /** The argument key as text; null when the call has no such argument or it is not a primitive. */
    @JvmStatic
    fun getString(params: JsonObject?, key: String): String? {
        val element = params?.get(key) as? JsonPrimitive ?: return null
        return if (element is kotlinx.serialization.json.JsonNull) null else element.content
    }

    /** The data of a web-API reply; a failed reply throws with its message. */
    @JvmStatic
    fun call(runner: ScriptRunner, reply: ReturnData): Any? {
        if (!reply.isSuccess) throw IllegalStateException(reply.errorMsg)
        return reply.data
    }

    /** A successful result holding text. */
    @JvmStatic
    fun success(text: String): CallToolResult = CallToolResult(listOf(TextContent(text)), false)

    /** A failed result whose text says why. */
    @JvmStatic
    fun error(text: String): CallToolResult = CallToolResult(listOf(TextContent(text)), true)
}
