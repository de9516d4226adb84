package handlers

import app.log.AppLog
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * What a flow does with its failure (its arity and continuation are the shape of a compiled suspend
 * lambda; neither is used), by kind. 19: a shelf page's books failed to load; the failure is logged
 * and the page keeps what it shows. 5: a source check's flow failed; the failure is logged. Another
 * kind throws IllegalStateException.
 */
class FlowErrorHandler(
    private val arity: Int,
    private val completion: Continuation<Any?>?,
    private val kind: Int,
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        when (kind) {
            19 -> AppLog.put("Loading the shelf page failed: ${error.localizedMessage}", error)
            5 -> AppLog.put("Checking the book sources failed: ${error.localizedMessage}", error)
            else -> throw IllegalStateException("FlowErrorHandler kind $kind")
        }
    }
}
