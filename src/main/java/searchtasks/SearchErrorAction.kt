package searchtasks

import io.legado.app.exception.NoStackTraceException
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * Runs when a search over the sources found nothing (its arity is that of the action, 2): it
 * fails the search, by id: 0 "no source has the book"; 5 (the reader's automatic source change)
 * "no other source has the book".
 */
class SearchErrorAction(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val id: Int
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        when (id) {
            0 -> throw NoStackTraceException("no source has the book")
            5 -> throw NoStackTraceException("no other source has the book")
            else -> throw IllegalStateException("SearchErrorAction id $id")
        }
    }
}
