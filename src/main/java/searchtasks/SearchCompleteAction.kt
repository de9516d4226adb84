package searchtasks

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/** Ends a search over the sources that failed (nothing found, say): the listener hears why. */
class SearchCompleteAction(
    private val listener: SearchListener,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") id: Int
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        listener.onSearchError(error)
    }
}
