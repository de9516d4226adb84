/*
 * Turns one of several kinds of source into a Flow, with caseIndex choosing how the source is cast
 * and collected. Cases 0, 4 and the default wrap the downstream collector in a CollectorWrapper
 * with a fixed tag. Cases 1 and 2 emit each element of an Iterable or an Array in order. Case 3
 * collects through a CountingFlowCollector and case 5 runs a suspend block against a
 * SafeCollector. The file-level suppression gives access to the coroutine library's internal
 * SafeCollector and AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector
import wq.b0_2

class SuspendFlowStep(
    @JvmField val source: Any?,
    @JvmField val caseIndex: Int
) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (caseIndex) {
            0 -> (source as Flow<Any?>).collect(CollectorWrapper(collector, 2))
            1 -> for (item in source as Iterable<*>) { collector.emit(item) }
            2 -> for (item in source as Array<*>) { collector.emit(item) }
            3 -> {
                // The downstream collector aborts with this token to stop early.
                val token = Any()
                val counter = BookCounter()
                try {
                    (source as Flow<Any?>).collect(CountingFlowCollector(counter, collector, token, 3))
                } catch (e: AbortFlowException) {
                    // An abort owned by any other collector is rethrown, so only this step's own
                    // early stop ends collection quietly.
                    if (e.owner !== token) throw e
                }
            }
            4 -> (source as b0_2).c(CollectorWrapper(collector, 9))
            5 -> {
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (source as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
                } finally {
                    // The finally block releases the intercepted continuation even when the block
                    // throws.
                    safeCollector.releaseIntercepted()
                }
            }
            else -> (source as FlowSource).collect(CollectorWrapper(collector, 10))
        }
    }
}
