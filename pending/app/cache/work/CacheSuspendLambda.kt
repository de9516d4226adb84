/*
 * Collects an upstream into the downstream collector, with kind fixing what source and arg must
 * be. Most kinds collect the upstream once through a wrapping collector; kind 7 runs a suspend
 * action after the upstream, and kind 8 runs one before it.
 */
package app.cache.work

import app.book.coroutine.ForwardingCollector
import app.chapter.ChapterLoader
import app.sync.ReplaceRuleDao
import app.sync.SuspendFlowStep
import app.ui.click.ClickController
import app.ui.panel.PanelController
import bq.r_2
import io.legado.app.ui.book.cache.CacheActivity
import io.legado.app.ui.book.source.manage.BookSourceActivity
import kotlin.coroutines.coroutineContext
import u6.b_2
import wq.b0_2
import wq.c
import wq.i_2
import wq.j_2
import xq.t_2

class CacheSuspendLambda(
    private val source: Any,
    private val kind: Int,
    private val arg: Any,
) : i_2<Any?> {

    /**
     * Each branch casts source and arg to its own types, so a mismatched pair fails with
     * ClassCastException once collection starts. Any kind not listed, such as 0 or 3, reaches the
     * last branch, which needs a SuspendFlowStep source and a PanelController arg and passes 8 to
     * BookLoader.
     */
    override suspend fun c(collector: j_2<Any?>) =
        when (kind) {
            1 -> (source as o6.j_2).c(BookLoader(collector, 1, arg as BookSourceActivity))
            2 -> (source as o6.j_2).c(ForwardingCollector(collector, arg as ReplaceRuleDao, 6))
            4 -> (source as c).c(BookLoader(collector, 4, arg as ClickController))
            5 -> (source as c).c(BookLoader(collector, 5, arg as ChapterLoader))
            6 -> (source as SuspendFlowStep).c(BookLoader(collector, 6, arg as b_2))
            7 -> {
                // Runs the action only when the upstream emitted nothing
                val isEmpty = r_2()
                // The flag is set to true before the upstream runs and is read only after it
                // finishes, so the action runs only if it still holds true then.
                isEmpty.c = true
                (source as b0_2).c(BookLoader(isEmpty, collector))
                if (isEmpty.c) {
                    val safeCollector = t_2(collector, coroutineContext)
                    try {
                        (arg as suspend j_2<Any?>.() -> Unit).invoke(safeCollector)
                    } finally {
                        // Releasing in finally happens even when the action throws.
                        safeCollector.releaseIntercepted()
                    }
                }
            }
            8 -> {
                // Runs the action first, then collects the upstream
                val safeCollector = t_2(collector, coroutineContext)
                try {
                    (source as suspend j_2<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
                (arg as SuspendFlowStep).c(collector)
            }
            else -> (source as SuspendFlowStep).c(BookLoader(collector, 8, arg as PanelController))
        }
}
