@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cache.work

import app.book.fetch.BaseReaderViewModel
import app.book.fetch.OwnerStepContinuation
import io.legado.app.ui.book.cache.CacheActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each kind fixes the runtime types of source and arg, so a mismatched pair fails with
 * ClassCastException at collection time. Built here: kind 0 (the cache screen's books through
 * BookLoader 0) and kind 3 (the change-source groups through BookLoader 2); the kinds of other
 * screens and the flow operators R8 merged into this class wait in
 * pending/app/cache/work/CacheSuspendLambda.kt. A kind not handled here throws
 * IllegalStateException.
 */
class CacheSuspendLambda(
    private val source: Any,
    private val kind: Int,
    private val arg: Any,
) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) =
        suspendCoroutineUninterceptedOrReturn<Unit> { process(collector, it as Continuation<Any?>) }

    /**
     * collect in its state-machine form: the upstream is collected through the kind's step once;
     * OwnerStepContinuation keeps the label while that collection is suspended and re-enters here
     * with a null collector.
     */
    fun process(collector: FlowCollector<Any?>?, completion: Continuation<Any?>): Any? {
        val frame = if (completion is OwnerStepContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            completion
        } else {
            OwnerStepContinuation(this, completion)
        }
        when (frame.label) {
            0 -> {
                throwOnFailure(frame.result)
                frame.label = 1
                if (collectSteps(this, collector!!, frame) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> throwOnFailure(frame.result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun collectSteps(collector: FlowCollector<Any?>) =
        when (kind) {
            0 -> (source as Flow<Any?>).collect(BookLoader(collector, 0, arg as CacheActivity))
            3 -> (source as Flow<Any?>).collect(BookLoader(collector, 2, arg as BaseReaderViewModel))
            else -> throw IllegalStateException("CacheSuspendLambda kind $kind")
        }

    private companion object {
        // A resume with a failure rethrows it here (the result stored is the boxed Result)
        fun throwOnFailure(result: Any?) {
            if (result is Result.Failure) throw result.exception
        }


        // collectSteps called with process's continuation (Kotlin sees the method as a suspend function)
        @Suppress("UNCHECKED_CAST")
        val collectSteps = CacheSuspendLambda::collectSteps
                as (CacheSuspendLambda, FlowCollector<Any?>, Continuation<Any?>) -> Any?
    }
}
