package app.book.coroutine

import app.sync.AppCache
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector a SuspendCollector hands to its source: kind 7 emits the non-null results of
 * transform (mapNotNull), 8 emits every result (map).
 */
class BookCollector(
    private val downstream: FlowCollector<Any?>,
    private val transform: AppCache,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            7 -> transform.transform(value)?.let { downstream.emit(it) }
            8 -> downstream.emit(transform.transform(value))
            else -> throw IllegalStateException("BookCollector kind $kind")
        }
    }
}
