package io.legado.app.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.book.coroutine.BatchDelayReporter
import app.book.coroutine.ToastUtils
import app.log.AppLog
import fi.iki.elonen.NanoWSD
import web.AuthWebSocket
import web.DebugWebSocket

/**
 * The app's web service: a web socket server at the host and port of the preferences "webHost"
 * (all interfaces by default) and "webPort" (1123 by default; 0 takes a free port). Its sockets
 * are the first commit's: the RSS source debug (path /debug/rss, DebugWebSocket) and the book
 * sync (path /sync, AuthWebSocket); other paths are not found. Actions: "stop" stops the service;
 * any other start starts the server unless it runs.
 */
class WebService : Service() {

    companion object {
        /** True while the server listens. */
        @JvmField
        @Volatile
        var isRunning = false

        /** The port the server listens on, 0 while it does not. */
        @JvmField
        @Volatile
        var port = 0
    }

    private var server: SocketServer? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == "stop") {
            stopSelf()
        } else if (server == null) {
            start()
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        server?.stop()
        server = null
        isRunning = false
        port = 0
        super.onDestroy()
    }

    private fun start() {
        val host = BatchDelayReporter.getPrefString(this, "webHost", "0.0.0.0") ?: "0.0.0.0"
        val wanted = BatchDelayReporter.getPrefInt(1123, this, "webPort")
        try {
            val started = SocketServer(host, wanted)
            // A socket silent for a minute is dropped; the sockets' keepalive pings every 30 s
            started.start(60000, true)
            server = started
            port = started.listeningPort
            isRunning = true
        } catch (e: Exception) {
            // A port in use or a bad host leaves the service without a server
            AppLog.put("Web 服务启动失败", e)
            ToastUtils.showToast(this, "Web 服务启动失败")
            stopSelf()
        }
    }

    private class SocketServer(host: String, port: Int) : NanoWSD(host, port) {

        override fun serve(session: IHTTPSession): Response {
            if (session.uri != "/debug/rss" && session.uri != "/sync") {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found")
            }
            return super.serve(session)
        }

        override fun openWebSocket(handshake: IHTTPSession): WebSocket =
            if (handshake.uri == "/debug/rss") DebugWebSocket(handshake) else AuthWebSocket(handshake)
    }
}
