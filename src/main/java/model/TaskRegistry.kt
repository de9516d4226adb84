package model

import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.ConcurrentHashMap

/**
 * The queued jobs by key (a job leaves once it has run) and signal, how many of them run now. The
 * poll that hands them out (BookTaskCoroutine 15) waits after each one until fewer than
 * AppConfig.threadCount run (SignalPredicate 0).
 */
object TaskRegistry {
    val tasks = ConcurrentHashMap<String, QueuedTask>()
    val signal = MutableStateFlow(0)
}
