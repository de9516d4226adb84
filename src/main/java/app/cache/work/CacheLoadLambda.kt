/*
 * Feeds the cache screen's CacheCollector from the database, either books of one shelf group (kind
 * 0) or the group list (any other kind). Both paths send upstream errors to a FlowTransform
 * handler, run upstream work on Dispatchers.IO and conflate before collecting.
 */
package app.cache.work

import app.book.coroutine.BatchDelayReporter
import app.flow.FlowTransform
import io.legado.app.ui.book.cache.CacheActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class CacheLoadLambda(
    private val activity: CacheActivity,
    private val kind: Int,
) {

    /**
     * Kind 0 observes the books of the shelf group activity.bookId (all books when it is negative);
     * any other kind observes every group.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val dao = data.appDb.bookDao
                val bookId = activity.bookId
                val step = dao.flowByGroup(bookId)
                // The books query is passed to withLifecycle with the activity lifecycle and the
                // STARTED state.
                val flow = BatchDelayReporter.withLifecycle(
                    CacheSuspendLambda(step, 0, activity),
                    activity.lifecycle,
                    androidx.lifecycle.Lifecycle.State.STARTED,
                    "books",
                )
                val transform = FlowTransform(3, null, 12)
                val scoped = flow.catch(transform as suspend FlowCollector<Any?>.(Throwable) -> Unit)
                // flowOn moves the query and the catch handler onto Dispatchers.IO while
                // CacheCollector keeps the caller's context. conflate drops values emitted while
                // it is busy, so after three quick updates it may receive only the last.
                val buffered = scoped.flowOn(Dispatchers.IO).conflate()
                buffered.collect(CacheCollector(activity, 0))
            }
            else -> {
                val source = data.appDb.bookGroupDao.observeGroups() as kotlinx.coroutines.flow.Flow<Any?>
                val transform = FlowTransform(3, null, 13)
                val scoped = source.catch(transform as suspend FlowCollector<Any?>.(Throwable) -> Unit)
                val buffered = scoped.flowOn(Dispatchers.IO).conflate()
                buffered.collect(CacheCollector(activity, 1))
            }
        }
    }
}
