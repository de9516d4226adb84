package book.update

import io.legado.app.data.entities.Book
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class QueueMonitorCoroutineTest {
    private val queue = TaskQueueManager.queue

    private fun queued(url: String): QueuedTask {
        val task = QueuedTask(url, Book(bookUrl = url))
        queue.records[url] = TaskRecord(task, TaskState.WAITING)
        queue.pending.offer(task)
        return task
    }

    @After
    fun clear() = synchronized(queue) {
        queue.records.clear()
        queue.pending.clear()
    }

    @Test
    fun theWaitingBooksAreHandedOutInOrderAndABookQueuedAgainOnlyAtItsNewPlace() = runBlocking {
        val b: QueuedTask
        val a2: QueuedTask
        synchronized(queue) {
            queued("a")
            b = queued("b")
            a2 = queued("a")
        }
        val handed = flow<QueuedTask> { QueueMonitorCoroutine(TaskQueueManager, 2)(this) }.toList()
        assertEquals(listOf(b, a2), handed)
        assertEquals(TaskState.RUNNING, queue.records["a"]!!.state)
        assertEquals(TaskState.RUNNING, queue.records["b"]!!.state)
        assertEquals(0, queue.pending.size)
    }
}
