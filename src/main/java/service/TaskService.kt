package service

import book.update.QueueMonitorCoroutine
import book.update.TaskQueueManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

/**
 * Runs a task queue in the background (on the IO dispatcher): one run at a time, with a poll that
 * publishes once a second whether the queue is idle (QueueMonitorCoroutine 0 and 1).
 */
object TaskService {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var running = false

    @Volatile
    private var runJob: Job? = null

    /** Whether the queue has no record, as last polled; true while the service does not run. */
    @JvmField
    val idleState = MutableStateFlow(true)

    @JvmStatic
    fun isRunning(): Boolean = running

    /** Starts a run for the queue's owner: its idle poll beside its job. */
    fun start(owner: TaskQueueManager) {
        running = true
        runJob = scope.launch { QueueMonitorCoroutine(owner, 1)(this) }
    }

    /** Runs the queue's job; when it returns the run's idle poll ends and the service is idle. */
    suspend fun execute(job: suspend () -> Unit) {
        try {
            job()
        } finally {
            coroutineContext.job.cancelChildren()
            idleState.value = true
        }
    }

    /** The queue's job found nothing left: a later start begins a new run. */
    fun stopped() {
        running = false
    }

    /** Cancels the run under way. */
    fun stop() {
        running = false
        runJob?.cancel()
        runJob = null
        idleState.value = true
    }
}
