package app.book.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * onEach step of a table-change flow (BookCoroutine 0): counts the changes in marker, so that
 * LifecycleCollectStep can tell which queued change signals its last collect already covered.
 * kind 0 is the only body; completion is the suspend-lambda call shape and is not used.
 */
class ChangeMarkStep(
    val marker: Ref.IntRef,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (Any?) -> Unit {

    override suspend fun invoke(change: Any?) {
        marker.element++
    }
}
