/*
 * Handles a failed audio cache read by logging the error, then either reapplying the chapter cache
 * or falling back to a retry.
 */
package app.util

import app.audio.CacheHandler
import app.audio.CacheTarget
import app.audio.ChapterCacheUtil
import app.log.AppLog
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource

class ChapterCacheLoader(
    private var book: Book,
    private var chapter: BookChapter,
    private val cacheTarget: CacheTarget,
    private val source: BookSource?,
    private val cacheHandler: CacheHandler?,
    private val retryCount: Int
) {
    fun onReadFailed(error: Throwable) {
        AppLog.put("Read audio cache failed\n" + error.localizedMessage, error)
        if (ChapterCacheUtil.check(book.bookUrl, chapter, cacheTarget)) {
            // Reapplying needs both a source and a handler. If the check fails or either one is
            // null, control falls through to a retry with the configured count.
            if (source != null && cacheHandler != null) {
                ChapterCacheUtil.apply(book, source, chapter, cacheHandler)
                return
            }
        }
        ChapterCacheUtil.retry(retryCount)
    }
}
