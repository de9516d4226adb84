package web

import app.bottombar.TaskCoroutine
import app.log.AppLog
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoWSD
import fi.iki.elonen.NanoWSD.WebSocketFrame
import fi.iki.elonen.NanoWSD.WebSocketFrame.CloseCode
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import session.SyncSession

/**
 * The web service's book sync socket. Its first frame, {"key": the book's url}, authorizes it
 * (TaskCoroutine 6, validateLogin) and starts the book's SyncSession; later frames are the
 * client's answers to that session. Its jobs run in its own scope, cancelled when it closes.
 */
class AuthWebSocket(handshake: NanoHTTPD.IHTTPSession) : NanoWSD.WebSocket(handshake),
    CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO) {

    @Volatile
    var isAuthorized = false
    @Volatile
    var syncSession: SyncSession? = null

    /** How the socket ends when the sync cannot start. */
    val closeCode: CloseCode = CloseCode.NormalClosure
    val closeReason: String = "同步结束"

    override fun onOpen() {
    }

    override fun onMessage(message: WebSocketFrame) {
        val session = syncSession
        if (session != null) {
            session.receive(message.textPayload)
            return
        }
        val task = TaskCoroutine(this, message, null, 6)
        launch { task.invoke(this) }
    }

    override fun onPong(pong: WebSocketFrame) {
    }

    override fun onClose(code: CloseCode?, reason: String?, initiatedByRemote: Boolean) {
        syncSession?.timer?.cancel()
        cancel()
    }

    override fun onException(exception: IOException) {
        AppLog.put("同步连接异常", exception)
    }

    /** Keeps an authorized socket open: a ping every 30 s while it is open. */
    suspend fun onAuthorized() {
        while (isOpen) {
            delay(30000L)
            if (isOpen) {
                ping("ping".toByteArray())
            }
        }
    }
}
