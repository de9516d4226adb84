/*
 * Wraps a flow so each collection sends every upstream element through a BookCollector with the
 * given transform, using mode 7 for kind 0 and mode 8 for any other kind.
 */
package app.sync

import app.book.coroutine.BookCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuspendCollector(
    val source: Flow<Any?>,
    val transform: AppCache,
    val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 ->
                source.collect(BookCollector(collector, transform, 7))
            else ->
                source.collect(BookCollector(collector, transform, 8))
        }
    }
}
