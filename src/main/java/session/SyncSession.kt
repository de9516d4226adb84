package session

import app.bottombar.TaskCoroutine
import data.appDb
import fi.iki.elonen.NanoWSD
import fi.iki.elonen.NanoWSD.WebSocketFrame.CloseCode
import io.legado.app.data.entities.Book
import java.util.Timer
import kotlin.concurrent.schedule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import utils.GSON

/**
 * The reading progress sync of one book (bookKey = its url) with a web socket client: the session
 * sends the book's progress ({"bookUrl", "durChapterIndex", "durChapterPos", "durChapterTime",
 * "time": the session's start}) and waits up to [REPLY_TIMEOUT] ms for the client's progress of
 * the book in the same form; a newer one (by durChapterTime) is stored. Either way the socket is
 * then closed.
 */
class SyncSession(private val socket: NanoWSD.WebSocket, private val scope: CoroutineScope) {

    companion object {
        const val REPLY_TIMEOUT = 30000L
    }

    /** Ends the wait for the client's answer. */
    val timer = Timer("sync", true)
    private var reply: PendingReply? = null

    fun start(startTime: Long, bookKey: String) {
        val book = appDb.bookDao.getBookByUrl(bookKey)
        if (book == null) {
            socket.send("书籍不存在")
            socket.close(CloseCode.NormalClosure, "同步结束", false)
            return
        }
        val pending = PendingReply { code, payload -> finish(book, code, payload) }
        reply = pending
        socket.send(
            GSON.toJson(
                mapOf(
                    "bookUrl" to book.bookUrl,
                    "durChapterIndex" to book.durChapterIndex,
                    "durChapterPos" to book.durChapterPos,
                    "durChapterTime" to book.durChapterTime,
                    "time" to startTime
                )
            )
        )
        timer.schedule(REPLY_TIMEOUT) {
            synchronized(pending) {
                if (!pending.done) {
                    pending.done = true
                    pending.callback.invoke(1, null)
                }
            }
        }
    }

    /** The client's answer: handed on (TaskCoroutine 28) unless the wait has ended. */
    fun receive(text: String?) {
        val pending = reply ?: return
        synchronized(pending) {
            if (pending.ready) return
            pending.payload = text
            pending.ready = true
        }
        scope.launch { TaskCoroutine(pending, this@SyncSession, null, 28).invoke(this) }
    }

    private fun finish(book: Book, code: Int, payload: String?) {
        try {
            if (code != 0) {
                socket.close(CloseCode.GoingAway, "同步超时", false)
                return
            }
            val progress = runCatching { GSON.fromJson(payload, Map::class.java) }.getOrNull()
            val time = (progress?.get("durChapterTime") as? Number)?.toLong()
            if (progress == null || time == null) {
                socket.close(CloseCode.PolicyViolation, "同步数据格式错误", false)
                return
            }
            if (time > book.durChapterTime) {
                book.durChapterIndex = (progress["durChapterIndex"] as? Number)?.toInt() ?: book.durChapterIndex
                book.durChapterPos = (progress["durChapterPos"] as? Number)?.toInt() ?: book.durChapterPos
                book.durChapterTime = time
                appDb.bookDao.update(book)
            }
            socket.close(CloseCode.NormalClosure, "同步结束", false)
        } catch (_: Exception) {
            // A socket already gone has nothing left to close
        }
    }
}
