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
            assertEquals(listOf("get_book_source", "search_book_sources"), tools.sorted())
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
}
