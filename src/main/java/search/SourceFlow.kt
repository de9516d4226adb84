package search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

/**
 * A flow of a source search, picked by kind: 5 runs source (a block emitting to its collector,
 * as flow { } does); 3 hands on source's (a flow's) values, leaving out nulls (a source that
 * found nothing).
 */
@Suppress("UNCHECKED_CAST")
class SourceFlow(private val source: Any, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            5 -> flow(source as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
            3 -> (source as Flow<Any?>).filterNotNull().collect(collector)
            else -> throw IllegalStateException("SourceFlow kind $kind")
        }
    }
}
