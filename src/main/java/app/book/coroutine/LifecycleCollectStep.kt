package app.book.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow

/**
 * The block BookCoroutine 0 runs with repeatOnLifecycle: while the lifecycle is at least the
 * given state, each table change signal from channel collects flow again and sends its values to
 * the producer. Changes that piled up (e.g. while stopped) are handled once: marker counts the
 * changes (ChangeMarkStep) and a signal whose count was already collected is skipped.
 * kind 0 is the only body; completion is the suspend-lambda call shape and is not used.
 */
class LifecycleCollectStep(
    val marker: Ref.IntRef,
    val channel: ReceiveChannel<Any?>,
    val flow: Flow<*>,
    val producer: ProducerScope<Any?>,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /** The change count the last collect covered; kept across lifecycle restarts. */
    private var handled = 0

    override suspend fun invoke(scope: CoroutineScope) {
        // Iterating does not cancel the channel when the lifecycle stops this block, so signals
        // that arrive meanwhile wait for the next start.
        for (signal in channel) {
            val count = marker.element
            if (count == handled) {
                continue
            }
            handled = count
            flow.collect { value -> producer.send(value) }
        }
    }
}
