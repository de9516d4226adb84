package web

import app.lambda.AutoTaskManager
import app.lambda.DebugLogListener
import app.log.AppLog
import app.task.BookTaskCoroutine
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoWSD
import fi.iki.elonen.NanoWSD.WebSocketFrame
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The web service's RSS source debug socket. Its first frame, {"tag": the source's url}, starts
 * the debug of that source on the debug channel (BookTaskCoroutine 9, its keepalive 10); every
 * line of the run is sent to the client, and the socket closes when the run ends or fails.
 * Its jobs run in its own scope, cancelled when it closes.
 */
class DebugWebSocket(handshake: NanoHTTPD.IHTTPSession) : NanoWSD.WebSocket(handshake),
    CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO), DebugLogListener {

    /** True while this socket holds the debug channel. */
    @Volatile
    var isDebugActive = false

    override fun onOpen() {
    }

    override fun onMessage(message: WebSocketFrame) {
        val task = BookTaskCoroutine(9, this, message, null)
        launch { task.invoke(this) }
    }

    override fun onPong(pong: WebSocketFrame) {
    }

    override fun onClose(code: WebSocketFrame.CloseCode?, reason: String?, initiatedByRemote: Boolean) {
        cancelDebug()
    }

    override fun onException(exception: IOException) {
        AppLog.put("调试连接异常", exception)
    }

    /** A line of the run goes to the client; the end (1000) or failure (-1) of the run ends the socket. */
    override fun log(state: Int, msg: String) {
        try {
            send(msg)
            if (state == 1000 || state == -1) {
                close(WebSocketFrame.CloseCode.NormalClosure, "调试结束", false)
            }
        } catch (e: IOException) {
            releaseDebug()
        }
    }

    /** Frees the debug channel (its run is stopped). */
    fun releaseDebug() {
        isDebugActive = false
        AutoTaskManager.release(this)
    }

    /** Frees the debug channel and cancels the socket's jobs. */
    fun cancelDebug() {
        releaseDebug()
        cancel()
    }
}
