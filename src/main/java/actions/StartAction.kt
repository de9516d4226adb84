package actions

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * Runs as a flow starts (its arity is that of the action, 2: collector and continuation), picked
 * by id: 29 (a search over the sources) stops a search whose job was cancelled before any source
 * is read.
 */
class StartAction(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val id: Int
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        when (id) {
            29 -> currentCoroutineContext().ensureActive()
            else -> throw IllegalStateException("StartAction id $id")
        }
    }
}
