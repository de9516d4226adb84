package io.legado.app.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.book.coroutine.BatchDelayReporter
import app.book.coroutine.ToastUtils
import app.log.AppLog
import app.booksource.check.BookSourceBatchChecker
import app.booksource.check.ScriptRunner
import app.booksource.check.ToolSuspendLambda
import app.booksource.check.UrlListValidator
import app.booksource.check.scriptDebug
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.modelcontextprotocol.kotlin.sdk.server.ClientConnection
import io.modelcontextprotocol.kotlin.sdk.server.Server
import io.modelcontextprotocol.kotlin.sdk.server.ServerOptions
import io.modelcontextprotocol.kotlin.sdk.server.mcpStreamableHttp
import io.modelcontextprotocol.kotlin.sdk.types.CallToolRequest
import io.modelcontextprotocol.kotlin.sdk.types.CallToolResult
import io.modelcontextprotocol.kotlin.sdk.types.Implementation
import io.modelcontextprotocol.kotlin.sdk.types.ServerCapabilities
import io.modelcontextprotocol.kotlin.sdk.types.ToolSchema
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import kotlin.concurrent.thread
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import model.ToolType

/**
 * The app's MCP server: MCP over streamable HTTP (path /mcp) on the Ktor CIO engine, at the host and
 * port of the preferences "mcpHost" (all interfaces by default) and "mcpPort" (1124 by default; 0
 * takes a free port). Its tools are the first commit's tool handlers that are built
 * (ToolSuspendLambda: the HTTP log, cookie and book-source tools). Actions: "stop" stops the service, "restartMcpService" starts the server
 * again with the current settings; any other start starts it unless it runs.
 */
class McpService : Service() {

    companion object {
        /** True while the server listens. */
        @JvmField
        @Volatile
        var isRuning = false

        /** The port the server listens on, 0 while it does not. */
        @JvmField
        @Volatile
        var port = 0
    }

    private var server: EmbeddedServer<*, *>? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "stop" -> stopSelf()
            "restartMcpService" -> restart()
            else -> if (server == null) restart()
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        val running = server
        server = null
        isRuning = false
        port = 0
        // Stopping waits for the engine, so it runs off the main thread
        if (running != null) {
            thread { running.stop(0, 1000) }.join()
        }
        super.onDestroy()
    }

    private fun restart() {
        val previous = server
        val host = BatchDelayReporter.getPrefString(this, "mcpHost", "0.0.0.0") ?: "0.0.0.0"
        val wanted = BatchDelayReporter.getPrefInt(1124, this, "mcpPort")
        isRuning = false
        port = 0
        thread {
            previous?.stop(0, 1000)
            try {
                val started = embeddedServer(CIO, port = wanted, host = host) {
                    mcpStreamableHttp { createServer() }
                }.start(wait = false)
                server = started
                port = runBlocking { started.engine.resolvedConnectors().first().port }
                isRuning = true
            } catch (e: Exception) {
                // A port in use or a bad host leaves the service without a server
                server = null
                AppLog.put("MCP 服务启动失败", e)
            }
        }.join()
        if (!isRuning) {
            ToastUtils.showToast(this, "MCP 服务启动失败")
        }
    }

    private fun createServer(): Server {
        val server = Server(
            Implementation("novelassistant", "1.0", null, null, null),
            ServerOptions(ServerCapabilities(tools = ServerCapabilities.Tools(false)))
        )
        server.addTool(
            name = "search_book_sources",
            description = "Lists the book sources whose name, url, group or comment contain the search text (all without one)",
            inputSchema = ToolSchema(properties = buildJsonObject { putJsonObject("search") { put("type", "string") } }),
            handler = tool(6)
        )
        server.addTool(
            name = "get_book_source",
            description = "Shows the book source stored under the url as JSON",
            inputSchema = ToolSchema(properties = buildJsonObject { putJsonObject("url") { put("type", "string") } }, required = listOf("url")),
            handler = tool(7)
        )
        server.addTool(
            name = "get_http_logs",
            description = "Lists the latest recorded HTTP requests of the app (limit, 50 by default)",
            inputSchema = ToolSchema(properties = buildJsonObject { putJsonObject("limit") { put("type", "integer") } }),
            handler = tool(0)
        )
        server.addTool(
            name = "get_http_log",
            description = "Shows the recorded HTTP request numbered id with its headers",
            inputSchema = ToolSchema(properties = buildJsonObject { putJsonObject("id") { put("type", "integer") } }, required = listOf("id")),
            handler = tool(1)
        )
        server.addTool(
            name = "set_http_log_recording",
            description = "Turns the recording of the app's HTTP requests on or off",
            inputSchema = ToolSchema(properties = buildJsonObject { putJsonObject("enabled") { put("type", "boolean") } }, required = listOf("enabled")),
            handler = tool(2)
        )
        val url = buildJsonObject { putJsonObject("url") { put("type", "string") } }
        server.addTool(
            name = "get_cookie",
            description = "Shows the cookies kept for the url's host and domain",
            inputSchema = ToolSchema(properties = url, required = listOf("url")),
            handler = tool(3)
        )
        server.addTool(
            name = "set_cookie",
            description = "Keeps the cookie (name=value; ...) for the url's domain in place of the one it had",
            inputSchema = ToolSchema(properties = buildJsonObject {
                putJsonObject("url") { put("type", "string") }
                putJsonObject("cookie") { put("type", "string") }
            }, required = listOf("url", "cookie")),
            handler = tool(4)
        )
        server.addTool(
            name = "remove_cookie",
            description = "Drops the cookies kept for the url's domain and host",
            inputSchema = ToolSchema(properties = url, required = listOf("url")),
            handler = tool(5)
        )
        val urls = buildJsonObject {
            putJsonObject("urls") {
                put("type", "array")
                putJsonObject("items") { put("type", "string") }
            }
        }
        server.addTool(
            name = "check_book_sources",
            description = "Checks the stored book sources with these urls (50 at most) and reports each: passed, or failed with why",
            inputSchema = ToolSchema(properties = urls, required = listOf("urls")),
            handler = { request -> BookSourceBatchChecker(this, request) }
        )
        server.addTool(
            name = "check_urls",
            description = "Reports for each url whether a book source is stored under it and whether it answers",
            inputSchema = ToolSchema(properties = urls, required = listOf("urls")),
            handler = { request -> UrlListValidator(null, 0).validate(request) as CallToolResult }
        )
        server.addTool(
            name = "debug_script",
            description = "Runs a script as a script of the book source at url (a blank source without url) and reports its value and log",
            inputSchema = ToolSchema(properties = buildJsonObject {
                putJsonObject("js") { put("type", "string") }
                putJsonObject("url") { put("type", "string") }
                putJsonObject("timeoutSec") { put("type", "integer") }
            }, required = listOf("js")),
            handler = { request -> ScriptRunner.scriptDebug(this, request) }
        )
        server.addTool(
            name = ToolType.SEARCH_BOOKS.toolName,
            description = "Searches every enabled book source for the key and lists the books found, merged by name and author, with the sources that found them",
            inputSchema = ToolSchema(properties = buildJsonObject { putJsonObject("key") { put("type", "string") } }, required = listOf("key")),
            handler = { request -> runTool(this, request) }
        )
        server.addTool(
            name = ToolType.SCAN_SOURCES.toolName,
            description = "Reports which book sources (those with the urls given, else every enabled one; at most max) find books holding the key",
            inputSchema = ToolSchema(properties = buildJsonObject {
                putJsonObject("key") { put("type", "string") }
                putJsonObject("urls") {
                    put("type", "array")
                    putJsonObject("items") { put("type", "string") }
                }
                putJsonObject("max") { put("type", "integer") }
            }, required = listOf("key")),
            handler = { request -> runTool(this, request) }
        )
        return server
    }

    /** ScriptRunner.runTool (a Java state machine) called as a suspend function. */
    private suspend fun runTool(connection: ClientConnection, request: CallToolRequest): CallToolResult =
        suspendCoroutineUninterceptedOrReturn<Any?> { ScriptRunner.runTool(Pair(connection, request), it) } as CallToolResult

    @Suppress("UNCHECKED_CAST")
    private fun tool(kind: Int): suspend ClientConnection.(CallToolRequest) -> CallToolResult =
        ToolSuspendLambda(3, null, kind) as suspend ClientConnection.(CallToolRequest) -> CallToolResult
}
