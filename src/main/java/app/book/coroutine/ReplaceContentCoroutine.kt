package app.book.coroutine

import app.log.AppLog
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.ReplaceBook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Runs one replace rule over content (RegexReplaceCoroutine on the IO dispatcher) and waits for its
 * text at most timeout ms. A rule that takes longer is skipped (the content comes back unchanged)
 * and logged; with debugLog the time each run took is logged too. A failing rule (a bad script)
 * throws its error.
 */
class ReplaceContentCoroutine(
    private val regex: Regex,
    private val content: String,
    private val isJs: Boolean,
    private val replacement: String,
    private val chapter: BookChapter?,
    private val book: ReplaceBook?,
    private val jsLib: Lazy<*>,
    private val timeout: Long,
    private val debugLog: Boolean,
    private val name: String
) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String {
        val start = System.currentTimeMillis()
        return try {
            val text = withTimeout(timeout) {
                suspendCancellableCoroutine<String> { continuation ->
                    // Its own scope: a rule still running after the timeout is not waited for
                    val job = CoroutineScope(Dispatchers.IO).launch(
                        block = RegexReplaceCoroutine(regex, content, isJs, replacement, continuation, chapter, book, jsLib, null)
                                as suspend CoroutineScope.() -> Unit
                    )
                    continuation.invokeOnCancellation { job.cancel() }
                }
            }
            if (debugLog) {
                AppLog.put("替换规则 $name: ${System.currentTimeMillis() - start}ms")
            }
            text
        } catch (e: TimeoutCancellationException) {
            AppLog.put("替换规则 $name 超时 (${timeout}ms)", e)
            content
        }
    }
}
