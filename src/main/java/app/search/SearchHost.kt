package app.search

import io.legado.app.data.entities.SearchBook
import kotlinx.coroutines.CoroutineScope

/** One search of a key; the host keeps the searches still running in activeRequests. */
data class SearchRequest(val id: Long, val key: String)

/** What runs searches: the requests still active, and where a request's saved results go. */
interface SearchHost {
    val activeRequests: MutableSet<SearchRequest>

    /** A source's books of request, saved; called on the main thread. */
    fun onResults(request: SearchRequest, books: List<SearchBook>)
}

/** Hands a source's saved books to the host, unless the request has ended meanwhile (on Main). */
class SearchResultHandler(
    private val host: SearchHost,
    private val request: SearchRequest,
    private val books: List<SearchBook>,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (request in host.activeRequests) {
            host.onResults(request, books)
        }
    }
}
