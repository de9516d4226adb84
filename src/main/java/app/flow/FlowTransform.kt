package app.flow

import app.log.AppLog
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * A flow's error step (its catch), chosen by kind: the error is logged with what was being loaded
 * (12: the cache screen's books, 13: its shelf groups) and the flow ends.
 */
class FlowTransform(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        val what = when (kind) {
            12 -> "the cache screen's books"
            13 -> "the cache screen's groups"
            else -> "a list (kind $kind)"
        }
        AppLog.put("Loading $what failed: ${error.localizedMessage}", error)
    }
}
