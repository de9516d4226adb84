package app.sync

import kotlinx.coroutines.flow.FlowCollector

/** What a FlowForwarder does with each upstream value (CollectorWrapper's kinds say how its result is used). */
fun interface ForwardTarget {
    suspend fun forward(value: Any?): Any?
}

/**
 * The collector a FlowForwarder hands upstream: kind 3 emits target's result for each value (map),
 * 4 emits the values target answers true for (filter), 5 hands each value to target and then emits
 * it (onEach).
 */
class CollectorWrapper(
    private val downstream: FlowCollector<Any?>,
    private val target: ForwardTarget,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            3 -> downstream.emit(target.forward(value))
            4 -> if (target.forward(value) == true) downstream.emit(value)
            5 -> {
                target.forward(value)
                downstream.emit(value)
            }
            else -> throw IllegalStateException("CollectorWrapper kind $kind")
        }
    }
}
