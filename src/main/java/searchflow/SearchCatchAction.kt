package searchflow

import app.lambda.ReadBookController
import app.log.AppLog
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs when a search over the sources ends (its arity is that of the action, 3: collector, cause
 * and continuation), picked by id: 3 logs a failure that is no cancellation; 15 (the reader's
 * automatic source change) clears the reader's state line that the change set.
 */
class SearchCatchAction(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val id: Int
) : suspend (FlowCollector<Any?>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable?) {
        when (id) {
            3 -> if (cause != null && cause !is CancellationException) {
                AppLog.put("search failed: ${cause.localizedMessage}", cause)
            }
            15 -> ReadBookController.setState(null)
            else -> throw IllegalStateException("SearchCatchAction id $id")
        }
    }
}
