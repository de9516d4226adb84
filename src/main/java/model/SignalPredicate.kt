package model

import config.AppConfig
import kotlin.coroutines.Continuation

/** A test on TaskRegistry.signal picked by kind: 0 holds while fewer than AppConfig.threadCount jobs run. */
class SignalPredicate(
    private val arity: Int,
    private val continuation: Continuation<Any?>?,
    private val kind: Int
) : suspend (Int) -> Boolean {
    override suspend fun invoke(running: Int): Boolean = when (kind) {
        0 -> running < AppConfig.threadCount
        else -> throw IllegalStateException("SignalPredicate kind $kind")
    }
}
