package app.sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowForwarder(
    @JvmField val upstream: Flow<Any?>,
    @JvmField val target: ForwardTarget,
    @JvmField val caseIndex: Int
) : Flow<Any?> {
    /**
     * Every case calls upstream.collect; only the wrapper tag differs, and any caseIndex other than 0
     * or 1 uses tag 5.
     */
    override suspend fun collect(upstreamCollector: FlowCollector<Any?>) {
        when (caseIndex) {
            0 -> upstream.collect(CollectorWrapper(upstreamCollector, target, 3))
            1 -> upstream.collect(CollectorWrapper(upstreamCollector, target, 4))
            else -> upstream.collect(CollectorWrapper(upstreamCollector, target, 5))
        }
    }
}
