package io.legado.app.service

import android.content.Intent
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.shp.novelassistant.R
import data.AppDb
import data.TestDb
import data.TestLooper
import io.ktor.client.HttpClient
import io.ktor.client.plugins.sse.SSE
import io.legado.app.data.entities.BookSource
import app.tasks.SourceChecks
import data.BookSite
import io.legado.app.ui.main.MainActivity
import io.modelcontextprotocol.kotlin.sdk.client.Client
import io.modelcontextprotocol.kotlin.sdk.client.ClientOptions
import io.modelcontextprotocol.kotlin.sdk.client.StreamableHttpClientTransport
import io.modelcontextprotocol.kotlin.sdk.types.Implementation
import io.modelcontextprotocol.kotlin.sdk.types.TextContent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress
import java.net.ServerSocket
import io.ktor.client.engine.cio.CIO as ClientCIO

@RunWith(RobolectricTestRunner::class)
class McpServiceTest {
    @After
    fun close() {
        TestDb.close()
    }

    private fun mySwitch(activity: MainActivity): android.view.View {
        activity.binding.bottomNavigationView.selectedItemId = R.id.menu_my_config
        ShadowLooper.idleMainLooper()
        val list = activity.fragmentMap[activity.idMy]!!.requireView().findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)!!
        list.measure(0, 0)
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }.first {
            it.findViewById<TextView>(android.R.id.title)?.text?.toString() == activity.getString(R.string.mcp_service)
        }
    }

    @Test
    fun theMcpSwitchServesTheSourceToolsToAnSdkClientOnLoopback() {
        AppDb.get().bookSourceDao.insert(
            BookSource(bookSourceUrl = "https://loop.example", bookSourceName = "Loop books", bookSourceGroup = "Test"),
            BookSource(bookSourceUrl = "https://other.example", bookSourceName = "Other")
        )
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString("mcpHost", "127.0.0.1").putInt("mcpPort", 0).apply()
        mySwitch(activity).performClick()
        val start = shadowOf(activity.application).nextStartedService
        assertEquals(McpService::class.java.name, start.component!!.className)
        val service = Robolectric.buildService(McpService::class.java, start).create().startCommand(0, 1)
        assertTrue(McpService.isRuning)
        val port = McpService.port

        val http = HttpClient(ClientCIO) { install(SSE) }
        val client = Client(Implementation("test", "1.0", null, null, null), ClientOptions())
        runBlocking {
            client.connect(StreamableHttpClientTransport(http, "http://127.0.0.1:$port/mcp"))
            val tools = client.listTools().tools.map { it.name }
            assertEquals(listOf("check_book_sources", "check_urls", "debug_script", "get_book_source", "get_cookie",
                "get_http_log", "get_http_logs", "remove_cookie", "scan_sources", "search_book_sources", "search_books",
                "set_cookie", "set_http_log_recording"), tools.sorted())
            val found = client.callTool("search_book_sources", mapOf("search" to "loop"))
            val text = (found.content.single() as TextContent).text
            assertTrue(text, text.startsWith("共 1 条") && text.contains("Loop books | https://loop.example | Test"))
            val missing = client.callTool("get_book_source", mapOf("url" to "https://none.example"))
            assertEquals(true, missing.isError)
            client.close()
        }
        http.close()

        // Switching off sends the stop action; the stopped service frees its port
        mySwitch(activity).performClick()
        val stop: Intent = shadowOf(activity.application).nextStartedService
        assertEquals("stop", stop.action)
        service.withIntent(stop).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        assertFalse(McpService.isRuning)
        ServerSocket().use { it.bind(InetSocketAddress("127.0.0.1", port)) }
    }

    /** The My page's MCP switch starts the service; the server's port. */
    private fun startServer(activity: MainActivity): Pair<org.robolectric.android.controller.ServiceController<McpService>, Int> {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString("mcpHost", "127.0.0.1").putInt("mcpPort", 0).apply()
        mySwitch(activity).performClick()
        val start = shadowOf(activity.application).nextStartedService
        val service = Robolectric.buildService(McpService::class.java, start).create().startCommand(0, 1)
        return service to McpService.port
    }

    private fun text(result: io.modelcontextprotocol.kotlin.sdk.types.CallToolResult) = (result.content.single() as TextContent).text

    @Test
    fun theSourceToolsCheckSourcesAndUrlsAndDebugAScriptForAnSdkClient() {
        val site = BookSite()
        try {
            PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString(SourceChecks.KEYWORD_KEY, "Tale").commit()
            site.pages["/"] = "home"
            site.pages["/search?key=Tale"] = "<div class='result'><a class='title' href='/book/1'>Moon Tale</a></div>"
            val broken = site.cssSource().apply {
                bookSourceUrl = site.url() + "/broken"
                bookSourceName = "Broken"
                getSearchRule().bookList = "div.nothing"
            }
            AppDb.get().bookSourceDao.insert(site.cssSource(), broken)
            val activity = Robolectric.setupActivity(MainActivity::class.java)
            val (service, port) = startServer(activity)
            val http = HttpClient(ClientCIO) { install(SSE) }
            val client = Client(Implementation("test", "1.0", null, null, null), ClientOptions())
            runBlocking { client.connect(StreamableHttpClientTransport(http, "http://127.0.0.1:$port/mcp")) }

            // The batch check starts the check service and reports each source when it ends
            var report: String? = null
            val call = Thread {
                report = runBlocking { text(client.callTool("check_book_sources", mapOf("urls" to listOf(site.url(), broken.bookSourceUrl, site.url())))) }
            }
            call.start()
            var check: Intent? = null
            TestLooper.await {
                if (check == null) {
                    check = shadowOf(activity.application).nextStartedService?.takeIf { it.component?.className == CheckSourceService::class.java.name }
                }
                check != null
            }
            Robolectric.buildService(CheckSourceService::class.java, check).create().startCommand(0, 1)
            call.join(20000)
            assertEquals("校验完成：通过 1，失败 1，未完成 0\n✓ Css site | ${site.url()}\n" +
                "✗ Broken | ${broken.bookSourceUrl} | 搜索失效 | // Error: 搜索结果为空 | 搜索结果为空", report)

            runBlocking {
                val urls = text(client.callTool("check_urls", mapOf("urls" to listOf(site.url(), " ", site.url() + "/none"))))
                val lines = urls.lines()
                assertEquals("共 2 个，可访问 1 个", lines[0])
                assertTrue(lines[1], lines[1].startsWith(site.url() + " | Css site | HTTP 200 "))
                assertTrue(lines[2], lines[2].startsWith(site.url() + "/none | 非书源 | HTTP 404"))

                val debug = text(client.callTool("debug_script", mapOf("js" to "java.log('seen ' + source.bookSourceName); 1 + 1", "url" to site.url())))
                assertTrue(debug, debug.startsWith("-- 结果 --\n2") && debug.endsWith("-- 日志 --\nseen Css site"))
                val missing = client.callTool("debug_script", mapOf("js" to "1", "url" to "http://none.example"))
                assertEquals(true, missing.isError)

                // Books found by several sources are merged; a scan tells which sources find the key
                AppDb.get().bookSourceDao.insert(site.jsonSource())
                site.pages["/api/search?q=Tale"] = "{\"data\":[{\"title\":\"Moon Tale\",\"writer\":\"Ann Lee\",\"id\":1}]}"
                site.pages["/search?key=Tale"] = "<div class='result'><a class='title' href='/book/1'>Moon Tale</a><span class='author'>Ann Lee</span></div>"
                assertEquals("共 1 本（3 个书源）\nMoon Tale | Ann Lee | ${site.url()}, ${site.url()}/api",
                    text(client.callTool("search_books", mapOf("key" to "Tale"))))
                assertEquals("1/2 个书源找到 Tale\n✓ Css site | 1\n✗ Broken | 0",
                    text(client.callTool("scan_sources", mapOf("key" to "Tale", "urls" to listOf(site.url(), broken.bookSourceUrl)))))
                client.close()
            }
            http.close()
            service.destroy()
        } finally {
            site.close()
        }
    }

    @Test
    fun theCookieToolsKeepACookiePerDomainForAnSdkClient() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        val (service, port) = startServer(activity)
        val http = HttpClient(ClientCIO) { install(SSE) }
        val client = Client(Implementation("test", "1.0", null, null, null), ClientOptions())
        runBlocking {
            client.connect(StreamableHttpClientTransport(http, "http://127.0.0.1:$port/mcp"))
            assertEquals("（该域名没有 Cookie）", text(client.callTool("get_cookie", mapOf("url" to "https://www.example.com/a"))))
            assertEquals("Cookie 已写入持久层", text(client.callTool("set_cookie", mapOf("url" to " https://www.example.com/a ", "cookie" to "sid=1; lang=en"))))
            // Kept for the domain, so another host of it sees the cookie; a line without a name is refused and changes nothing
            val bad = client.callTool("set_cookie", mapOf("url" to "https://www.example.com", "cookie" to "=1"))
            assertEquals(true, bad.isError)
            assertEquals("sid=1; lang=en", text(client.callTool("get_cookie", mapOf("url" to "https://m.example.com/b"))))
            assertEquals(true, client.callTool("get_cookie", mapOf("url" to "  ")).isError)
            assertEquals("Cookie 已清除", text(client.callTool("remove_cookie", mapOf("url" to "https://m.example.com"))))
            assertEquals("（该域名没有 Cookie）", text(client.callTool("get_cookie", mapOf("url" to "https://www.example.com/a"))))
            client.close()
        }
        http.close()
        service.destroy()
    }

    @Test
    fun theHttpLogToolsRecordTheAppsRequestsWhileRecordingIsOn() {
        val site = BookSite()
        try {
            site.pages["/"] = "home"
            val activity = Robolectric.setupActivity(MainActivity::class.java)
            val (service, port) = startServer(activity)
            val http = HttpClient(ClientCIO) { install(SSE) }
            val client = Client(Implementation("test", "1.0", null, null, null), ClientOptions())
            runBlocking {
                client.connect(StreamableHttpClientTransport(http, "http://127.0.0.1:$port/mcp"))
                assertEquals(true, client.callTool("set_http_log_recording", mapOf("enabled" to "yes")).isError)
                assertEquals("HTTP 日志记录已开启", text(client.callTool("set_http_log_recording", mapOf("enabled" to true))))
                assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("recordHttpLog", false))
                // The url check fetches the page through the app's client, so the request is recorded
                client.callTool("check_urls", mapOf("urls" to listOf(site.url() + "/")))
                val logs = text(client.callTool("get_http_logs", mapOf("limit" to 1))).lines()
                assertEquals("最新 1 条：", logs[0])
                val line = Regex("#(\\d+) \\S+ GET ${Regex.escape(site.url())}/ -> 200 \\d+ms").matchEntire(logs[1])
                assertTrue(logs[1], line != null)
                val detail = text(client.callTool("get_http_log", mapOf("id" to line!!.groupValues[1].toInt())))
                assertTrue(detail, detail.startsWith("GET ${site.url()}/") && detail.contains("\n200 "))
                assertEquals(true, client.callTool("get_http_log", mapOf("id" to 0)).isError)

                // Off: new requests are not recorded, the kept ones are still listed
                assertEquals("HTTP 日志记录已关闭", text(client.callTool("set_http_log_recording", mapOf("enabled" to false))))
                client.callTool("check_urls", mapOf("urls" to listOf(site.url() + "/none")))
                val kept = text(client.callTool("get_http_logs", mapOf("limit" to 1))).lines()
                assertEquals(listOf("HTTP 日志记录未开启；以下为关闭前保留的记录：", logs[1]), kept)
                client.close()
            }
            http.close()
            service.destroy()
        } finally {
            site.close()
        }
    }
}
