package dao

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [upstream] with each value mapped by [kind]. 6: a page's books become the (books, no group rows)
 * pair a shelf page shows. Another kind throws IllegalStateException.
 */
class MappedFlow(private val upstream: Flow<Any?>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        check(kind == 6) { "MappedFlow kind $kind" }
        upstream.collect { books -> collector.emit(Pair(books, emptyList<Any?>())) }
    }
}
