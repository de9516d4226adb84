/*
 * Runs one of three coroutine bodies over a TaskQueueManager's shared queue, chosen by kind. Kind
 * 1 starts kind 0 in the given scope, then passes the manager's job to TaskService. Kind 0 polls
 * the queue and publishes idle state. Any other kind drains pending tasks into a flow collector.
 * The queue object serves as the lock for records and pending.
 */
package book.update

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import service.TaskService

class QueueMonitorCoroutine(
    private val owner: TaskQueueManager,
    private val kind: Int
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                val scope = receiver as CoroutineScope
                // Publishes once a second whether the queue has no records.
                while (scope.isActive && TaskService.isRunning()) {
                    val isEmpty = synchronized(owner.queue) {
                        owner.queue.records.isEmpty()
                    }
                    TaskService.idleState.value = isEmpty
                    delay(1000L)
                }
            }

            1 -> {
                val scope = receiver as CoroutineScope
                // The monitor runs alongside the executed job and ends when the scope is cancelled
                // or the service stops.
                scope.launch {
                    QueueMonitorCoroutine(owner, 0)(this)
                }
                TaskService.execute(owner.job)
            }

            else -> {
                val collector = receiver as FlowCollector<QueuedTask>
                // Emits pending tasks that still match their record, marking them running.
                while (true) {
                    val queue = owner.queue
                    val r = synchronized(queue) {
                        var next: QueuedTask? = null
                        while (queue.pending.isNotEmpty()) {
                            val task = queue.pending.poll() ?: continue
                            val record = queue.records[task.key]
                            // A task whose record is gone, or now holds a different task, is
                            // dropped, so only the latest task for each key runs.
                            if (record != null && record.task == task) {
                                record.state = TaskState.RUNNING
                                next = task
                                break
                            }
                        }
                        next
                    } ?: break
                    collector.emit(r)
                }
            }
        }
    }
}
