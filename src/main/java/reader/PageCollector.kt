package reader

import kotlinx.coroutines.flow.FlowCollector

/** What a page collector collects for: the chapter whose pages are handed on. */
data class PageRequest(val chapterIndex: Int)

/** Takes the pages a [PageCollector] hands on, with their request and the session's key. */
fun interface PageHost {
    fun onPage(request: PageRequest, sessionKey: Long, page: Any)
}

/** Hands each page of a flow to [host] with [request] and the session's [sessionKey]. */
class PageCollector(
    private val host: PageHost,
    private val request: PageRequest,
    private val sessionKey: Long,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        host.onPage(request, sessionKey, value ?: return)
    }
}
