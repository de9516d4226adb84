package check

import app.tasks.SourceChecks
import androidx.preference.PreferenceManager
import io.legado.app.data.entities.BookSource
import io.legado.app.exception.NoStackTraceException
import splitties.init.appCtx
import webbook.WebBook

/**
 * A quick check of a source before it is used: a search with the check keyword (the same
 * preference as SourceChecks, "我的" by default) must reach the site and find a book. A failure
 * throws; the source itself is not changed.
 */
class SourceChecker {

    suspend fun check(source: BookSource) {
        if (source.searchUrl.isNullOrBlank()) {
            throw NoStackTraceException("没有搜索地址")
        }
        val keyword = PreferenceManager.getDefaultSharedPreferences(appCtx)
            .getString(SourceChecks.KEYWORD_KEY, null)?.takeIf { it.isNotBlank() } ?: "我的"
        if (WebBook.searchBook(source, keyword).isEmpty()) {
            throw NoStackTraceException("搜索结果为空")
        }
    }
}
