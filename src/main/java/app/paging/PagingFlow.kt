package app.paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that collects [collector] and passes each list on to the downstream
 * collector, sorted according to the kind of [pageKey].
 */
internal class PagingFlow(
    private val collector: Flow<Any?>,
    private val host: PagedListHost,
    private val pageKey: Long,
) : Flow<Any?> {
    /**
     * Each collect builds its own emitter, so every downstream collector gets independently sorted
     * lists.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val emitter = PagingEmitter(collector, host, pageKey)
        this.collector.collect(emitter)
    }
}
