package app.cache.work

import io.legado.app.ui.book.cache.CacheActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each kind fixes the runtime types of source and arg, so a mismatched pair fails with
 * ClassCastException at collection time. Only kind 0 (the cache screen's books through
 * BookLoader 0) is built here; the kinds of other screens and the flow operators R8 merged into
 * this class wait in pending/app/cache/work/CacheSuspendLambda.kt. A kind not handled here throws
 * IllegalStateException.
 */
class CacheSuspendLambda(
    private val source: Any,
    private val kind: Int,
    private val arg: Any,
) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) =
        when (kind) {
            0 -> (source as Flow<Any?>).collect(BookLoader(collector, 0, arg as CacheActivity))
            else -> throw IllegalStateException("CacheSuspendLambda kind $kind")
        }
}
