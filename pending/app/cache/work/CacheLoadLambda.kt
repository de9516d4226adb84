package app.cache.work

import app.book.coroutine.BatchDelayReporter
import app.flow.FlowTransform
import io.legado.app.ui.book.cache.CacheActivity
import wq.q_2
import wq.u0_2
import tq.z_2
import ar.d_2

class CacheLoadLambda(
    private val activity: CacheActivity,
    private val kind: Int,
) {

    /**
     * Kind 0 observes the single book with activity.bookId; any other kind observes every list.
     */
    suspend operator fun invoke(scope: z_2) {
        when (kind) {
            0 -> {
                val dao = app.data.AppContainer.database().bookDao()
                val bookId = activity.bookId
                val step = dao.flowById(bookId)
                // The activity's lifecycle and the STARTED state are passed in with the book step.
                val flow = BatchDelayReporter.withLifecycle(
                    CacheSuspendLambda(step, 0, activity),
                    activity.lifecycle,
                    c3.q_2.STARTED,
                    "books",
                )
                val transform = FlowTransform(3, null, 12)
                val scoped = q_2(flow, transform, 1)
                val buffered = u0_2.e(u0_2.p(scoped, d_2.d), -1)
                // Both branches end at the same collector class, told apart only by the kind
                // passed.
                buffered.c(CacheCollector(activity, 0))
            }
            else -> {
                val source = app.data.AppContainer.database().listDao().flowAll()
                val transform = FlowTransform(3, null, 13)
                val scoped = q_2(source, transform, 1)
                val buffered = u0_2.e(u0_2.p(scoped, d_2.d), -1)
                buffered.c(CacheCollector(activity, 1))
            }
        }
    }
}
