package debug

import app.lambda.AutoTaskManager
import io.legado.app.data.entities.BookSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import webbook.WebBook
import kotlin.coroutines.cancellation.CancellationException

/**
 * The engine's log of a source's steps. Lines of the source being debugged (debugSource) go to
 * the debug screen's callback with their state (1 a step, 20 a fetched page, -1 an error); lines
 * of other sources are dropped. Every line also goes to the debug channel (AutoTaskManager), which
 * hands it to the listener debugging that source.
 */
object SourceDebug {
    @Volatile
    var debugSource: String? = null

    @Volatile
    var callback: ((state: Int, msg: String) -> Unit)? = null

    @JvmStatic
    @JvmOverloads
    fun log(sourceUrl: String?, msg: String, state: Int = 1) {
        if (sourceUrl != null && sourceUrl == debugSource) {
            callback?.invoke(state, msg)
        }
        AutoTaskManager.showMessage(AutoTaskManager.INSTANCE, sourceUrl, msg, false, state, 0)
    }

    /**
     * Debugs source on the IO pool, each step logged: key is searched (a key that is an http(s)
     * url is taken as a book's detail page instead), then the first book's detail page, its TOC
     * and its first chapter's text are read. Ends with state 1000, or -1 and the error.
     */
    @JvmStatic
    fun startDebug(scope: CoroutineScope, source: BookSource, key: String): Job = scope.launch(Dispatchers.IO) {
        val url = source.bookSourceUrl
        try {
            val book = if (key.startsWith("http://") || key.startsWith("https://")) {
                log(url, "︾详情页 $key")
                io.legado.app.data.entities.Book(bookUrl = key, origin = url, originName = source.bookSourceName)
            } else {
                log(url, "︾开始搜索 $key")
                val books = WebBook.searchBook(source, key)
                log(url, "︽搜索结束 ${books.size}")
                if (books.isEmpty()) {
                    log(url, "搜索结果为空", -1)
                    return@launch
                }
                books[0].toBook()
            }
            log(url, "︾开始获取详情 ${book.bookUrl}")
            WebBook.getBookInfo(source, book)
            log(url, "︽详情结束 ${book.name}")
            log(url, "︾开始获取目录 ${book.tocUrl}")
            val chapters = WebBook.getChapterList(source, book)
            log(url, "︽目录结束 ${chapters.size}")
            val chapter = chapters.firstOrNull { !it.isVolume } ?: chapters.firstOrNull()
            if (chapter == null) {
                log(url, "目录为空", -1)
                return@launch
            }
            val next = chapters.getOrNull(chapters.indexOf(chapter) + 1)?.url
            log(url, "︾开始获取正文 ${chapter.title}")
            val content = WebBook.getContent(source, book, chapter, next, false)
            log(url, "︽正文结束 ${content.length}")
            log(url, "调试完成", 1000)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(url, e.localizedMessage ?: e.toString(), -1)
        }
    }
}
