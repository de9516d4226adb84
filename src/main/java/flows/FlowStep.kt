package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart

/**
 * A step added to a flow, picked by kind: 8 runs first (an action) before second (the flow) is
 * collected; 7 runs second (an action) when first (the flow) ended without a value.
 */
@Suppress("UNCHECKED_CAST")
class FlowStep(private val first: Any, private val kind: Int, private val second: Any) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            8 -> (second as Flow<Any?>).onStart(first as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
            7 -> (first as Flow<Any?>).onEmpty(second as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
            else -> throw IllegalStateException("FlowStep kind $kind")
        }
    }
}
