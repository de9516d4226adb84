package activity

import app.log.AppLog
import browse.SearchModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import webbook.WebBook

/**
 * Searches key on the search model's sources (its scope), page page, and emits each source's
 * books found (a list), source by source; precise keeps only books named key or by an author
 * named key. A source that fails is logged and left out; the search stops at the next source once
 * scope is cancelled.
 */
class SearchFlowBlock(
    private val scope: Any?,
    private val searchModel: SearchModel,
    private val key: String,
    private val page: Int,
    private val precise: Boolean
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        for (source in searchModel.getScope().getSources()) {
            (scope as CoroutineScope).ensureActive()
            val filter: ((String, String, String?) -> Boolean)? =
                if (precise) { name, author, _ -> name == key || author == key } else null
            val books = try {
                WebBook.searchBook(source, key, page, filter)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLog.put("${source.bookSourceName}: ${e.localizedMessage}", e)
                continue
            }
            collector.emit(books)
        }
    }
}
