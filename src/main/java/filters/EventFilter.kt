package filters

import kotlin.coroutines.Continuation

/**
 * Filters of event flows (its arity and continuation are the shape of a compiled suspend lambda;
 * neither is used), by kind. 13 keeps the events that carry a value (drops nulls). Another kind
 * throws IllegalStateException.
 */
class EventFilter(
    private val arity: Int,
    private val completion: Continuation<Any?>?,
    private val kind: Int,
) : suspend (Any?) -> Boolean {
    override suspend fun invoke(event: Any?): Boolean {
        check(kind == 13) { "EventFilter kind $kind" }
        return event != null
    }
}
