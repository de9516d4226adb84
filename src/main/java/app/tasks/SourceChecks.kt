package app.tasks

import app.audio2.CheckOutcome
import app.audio2.CheckTarget
import app.book.coroutine.ReadAloudCoroutine
import androidx.preference.PreferenceManager
import app.lambda.AutoTaskManager
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.BookSourcePart
import io.legado.app.exception.NoStackTraceException
import io.legado.app.service.CheckSourceService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import splitties.init.appCtx
import webbook.WebBook
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * What checking a book source does. The source is searched with the check keyword (preference
 * [KEYWORD_KEY] of the default preferences, "我的" by default) and its first book read through CheckSourceService.checkBook
 * (info, TOC, a chapter's text), within [TIMEOUT_KEY] seconds (180). A failure marks the source:
 * the group [INVALID_SEARCH] when the search failed or found nothing, else [INVALID_SITE], and a
 * comment line "// Error: message"; a pass clears those marks. The respond time is the check's
 * duration in ms.
 */
object SourceChecks {
    const val KEYWORD_KEY = "checkSourceKeyword"
    const val TIMEOUT_KEY = "checkSourceTimeout"
    const val THREADS = 4
    const val INVALID_SEARCH = "搜索失效"
    const val INVALID_SITE = "网站失效"
    private const val ERROR_PREFIX = "// Error: "

    /**
     * Checks the parts' sources, THREADS at a time, and writes each result back as it comes (the
     * first commit's ReadAloudCoroutine 2). A source deleted or edited since it was selected is not
     * checked: ReadAloudSessionCoroutine 2 records it as not completed when its turn comes.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, service: CheckSourceService, parts: List<BookSourcePart>, taskId: Long): Job {
        service.checkParts = parts
        return scope.launch { ReadAloudCoroutine(2, service, taskId, 0).invoke(this) }
    }

    /**
     * The target's source checked (its check marks cleared first; the original keeps the values
     * before): the pair the write-back takes.
     */
    @JvmStatic
    suspend fun check(service: CheckSourceService, target: CheckTarget, taskId: Long): Pair<CheckTarget, CheckOutcome> {
        val original = target.original
        val source = target.source
        source.bookSourceGroup = withoutMarks(original.bookSourceGroup)
        source.bookSourceComment = withoutErrors(original.bookSourceComment)
        val prefs = PreferenceManager.getDefaultSharedPreferences(appCtx)
        val keyword = prefs.getString(KEYWORD_KEY, null)?.takeIf { it.isNotBlank() } ?: "我的"
        val timeout = (prefs.getString(TIMEOUT_KEY, null)?.toLongOrNull() ?: 180L) * 1000L
        val start = System.currentTimeMillis()
        var searched = false
        val outcome = try {
            withTimeout(timeout) {
                if (source.searchUrl.isNullOrBlank()) {
                    throw NoStackTraceException("没有搜索地址")
                }
                val books = WebBook.searchBook(source, keyword)
                if (books.isEmpty()) {
                    throw NoStackTraceException("搜索结果为空")
                }
                searched = true
                val book = books[0].toBook()
                suspendCoroutineUninterceptedOrReturn<Any?> { service.checkBook(book, source, it, true) }
            }
            CheckOutcome("校验成功", true)
        } catch (e: TimeoutCancellationException) {
            CheckOutcome("校验超时", false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            CheckOutcome(e.localizedMessage ?: e.toString(), false)
        }
        if (!outcome.succeeded) {
            val mark = if (searched) INVALID_SITE else INVALID_SEARCH
            source.bookSourceGroup = listOfNotNull(source.bookSourceGroup?.takeIf { it.isNotBlank() }, mark).joinToString(",")
            source.bookSourceComment = ERROR_PREFIX + outcome.message +
                (source.bookSourceComment?.takeIf { it.isNotBlank() }?.let { "\n$it" } ?: "")
        }
        source.respondTime = System.currentTimeMillis() - start
        AutoTaskManager.INSTANCE.putMessage(source.bookSourceUrl, outcome.message)
        return Pair(target, outcome)
    }

    private fun withoutMarks(group: String?): String? =
        group?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() && !it.endsWith("失效") }
            ?.joinToString(",")?.ifEmpty { null }

    private fun withoutErrors(comment: String?): String? =
        comment?.lines()?.filterNot { it.startsWith(ERROR_PREFIX) }?.joinToString("\n")?.ifBlank { null }
}
