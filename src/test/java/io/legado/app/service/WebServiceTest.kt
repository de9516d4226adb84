package io.legado.app.service

import android.content.Intent
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.lambda.AutoTaskManager
import app.lambda.DebugLogListener
import com.shp.novelassistant.R
import data.AppDb
import data.BookSite
import data.TestDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.RssSource
import io.legado.app.ui.main.MainActivity
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WebServiceTest {
    private val http = OkHttpClient()
    private var service: ServiceController<WebService>? = null

    @After
    fun close() {
        service?.destroy()
        TestDb.close()
    }

    /** A web socket client: each text frame, then "closed code reason". */
    private inner class Client(path: String) : WebSocketListener() {
        val frames = LinkedBlockingQueue<String>()
        val socket: WebSocket = http.newWebSocket(Request.Builder().url("ws://127.0.0.1:${WebService.port}$path").build(), this)

        override fun onMessage(webSocket: WebSocket, text: String) {
            frames.add(text)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            frames.add("closed $code $reason")
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            frames.add("failed $t")
        }

        fun next(): String {
            val frame = frames.poll(30, TimeUnit.SECONDS)
            assertNotNull("no frame", frame)
            return frame!!
        }

        /**
         * The server's close; NanoWSD's reader thread ends its loop and closes the socket as soon as
         * it sees a close begun on another thread, so now and then the close frame is cut off (EOF).
         */
        fun closed(expected: String) {
            val frame = next()
            if (frame != expected) assertEquals("failed java.io.EOFException", frame)
        }
    }

    private fun webSwitch(activity: MainActivity): android.view.View {
        activity.binding.bottomNavigationView.selectedItemId = R.id.menu_my_config
        ShadowLooper.idleMainLooper()
        val list = activity.fragmentMap[activity.idMy]!!.requireView().findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)!!
        list.measure(0, 0)
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }.first {
            it.findViewById<TextView>(android.R.id.title)?.text?.toString() == activity.getString(R.string.web_service)
        }
    }

    /** The My page's web switch starts the service on loopback. */
    private fun startService(): MainActivity {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString("webHost", "127.0.0.1").putInt("webPort", 0).apply()
        webSwitch(activity).performClick()
        val start = shadowOf(activity.application).nextStartedService
        assertEquals(WebService::class.java.name, start.component!!.className)
        service = Robolectric.buildService(WebService::class.java, start).create().startCommand(0, 1)
        assertTrue(WebService.isRunning)
        return activity
    }

    @Test
    fun theWebSwitchServesTheRssDebugAndBookSyncSocketsOnLoopback() {
        BookSite().use { site ->
            site.pages["/feed"] = "<rss></rss>"
            val feed = site.url() + "/feed"
            AppDb.get().rssSourceDao.saveRssSources(RssSource(feed, "Loop feed"))
            AppDb.get().bookDao.insert(Book(bookUrl = "https://loop.example/1", name = "Moon", durChapterIndex = 2, durChapterPos = 5, durChapterTime = 1000L))
            val activity = startService()
            val port = WebService.port

            // The RSS debug socket sends the debug run's lines, then ends
            val debug = Client("/debug/rss")
            debug.socket.send("{\"tag\":\"$feed\"}")
            assertEquals("⇒GET $feed", debug.next())
            assertTrue(debug.next().startsWith("⇒状态 200"))
            assertEquals("︽调试完成: <rss></rss>", debug.next())
            debug.closed("closed 1000 调试结束")

            // The sync socket sends the book's progress and stores the client's newer one
            val sync = Client("/sync")
            sync.socket.send("{\"key\":\"https://loop.example/1\"}")
            val sent = sync.next()
            assertTrue(sent, sent.contains("\"durChapterIndex\":2") && sent.contains("\"durChapterTime\":1000"))
            sync.socket.send("{\"durChapterIndex\":7,\"durChapterPos\":3,\"durChapterTime\":2000}")
            sync.closed("closed 1000 同步结束")
            val book = AppDb.get().bookDao.getBookByUrl("https://loop.example/1")
            assertEquals(7, book.durChapterIndex)
            assertEquals(3, book.durChapterPos)

            // Switching off sends the stop action; the stopped service frees its port
            webSwitch(activity).performClick()
            val stop: Intent = shadowOf(activity.application).nextStartedService
            assertEquals("stop", stop.action)
            service!!.withIntent(stop).startCommand(0, 2)
            assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
            service!!.destroy()
            service = null
            assertFalse(WebService.isRunning)
            ServerSocket().use { it.bind(InetSocketAddress("127.0.0.1", port)) }
        }
    }

    @Test
    fun theDebugSocketRefusesBadFramesUnknownSourcesAndABusyChannel() {
        AppDb.get().rssSourceDao.saveRssSources(RssSource("https://feed.example", "Feed"))
        startService()
        val notJson = Client("/debug/rss")
        notJson.socket.send("tag")
        notJson.closed("closed 1008 认证数据格式错误")

        val unknown = Client("/debug/rss")
        unknown.socket.send("{\"tag\":\"https://none.example\"}")
        assertEquals("订阅源不存在", unknown.next())
        unknown.closed("closed 1000 调试结束")

        // Another debug holds the channel
        val other = DebugLogListener { _, _ -> }
        assertTrue(AutoTaskManager.tryAcquire(other))
        try {
            val busy = Client("/debug/rss")
            busy.socket.send("{\"tag\":\"https://feed.example\"}")
            assertEquals("调试通道占用中，请稍后重试", busy.next())
            busy.closed("closed 1000 调试结束")
        } finally {
            AutoTaskManager.release(other)
        }
    }

    @Test
    fun theSyncSocketRefusesAnEmptyKeyAndKeepsANewerStoredProgress() {
        AppDb.get().bookDao.insert(Book(bookUrl = "https://loop.example/2", name = "Sun", durChapterIndex = 4, durChapterTime = 5000L))
        startService()
        val empty = Client("/sync")
        empty.socket.send("{\"key\":\" \"}")
        assertEquals("Cannot be empty", empty.next())
        empty.closed("closed 1000 同步结束")

        val older = Client("/sync")
        older.socket.send("{\"key\":\"https://loop.example/2\"}")
        older.next()
        older.socket.send("{\"durChapterIndex\":1,\"durChapterPos\":0,\"durChapterTime\":10}")
        older.closed("closed 1000 同步结束")
        assertEquals(4, AppDb.get().bookDao.getBookByUrl("https://loop.example/2").durChapterIndex)
    }

    @Test
    fun theUnusedKeepaliveKind8CancelsTheDebugWhenItsWaitIsCancelled() {
        // A feed that never answers keeps the debug run going
        ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress()).use { silent ->
            val feed = "http://127.0.0.1:${silent.localPort}/feed"
            AppDb.get().rssSourceDao.saveRssSources(RssSource(feed, "Silent"))
            startService()
            val client = Client("/debug/rss")
            client.socket.send("{\"tag\":\"$feed\"}")
            assertEquals("⇒GET $feed", client.next())
            val socket = AutoTaskManager.INSTANCE.current as web.DebugWebSocket
            assertTrue(socket.isDebugActive)
            runBlocking {
                val keepalive = launch { app.task.BookTaskCoroutine(8, null, socket, null).invoke(this) }
                delay(200)
                keepalive.cancel()
                keepalive.join()
            }
            assertFalse(socket.isDebugActive)
            assertEquals(null, AutoTaskManager.INSTANCE.current)
            // Unlike kind 10, the socket's jobs (the debug run) are cancelled too
            assertFalse(socket.isActive)
            assertTrue(socket.isOpen)
        }
    }
}
