package book.update

import app.log.AppLog
import config.AppConfig
import data.appDb
import io.legado.app.data.entities.Book
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import service.TaskService
import webbook.WebBook
import java.util.ArrayDeque
import java.util.Queue
import kotlin.jvm.internal.Ref

/** A shelf book waiting in the update queue under its url (key). */
class QueuedTask(val key: String, val book: Book)

/** Where a queued book is: waiting for its turn or being updated. */
enum class TaskState { WAITING, RUNNING }

/** The queue's entry for one key: the task queued last for it and its state. */
class TaskRecord(val task: QueuedTask, var state: TaskState)

/**
 * The queue's state, guarded by its own monitor: a record per queued key and the tasks in the
 * order they were queued. A book queued again while it waits leaves its earlier task in pending;
 * that task no longer matches the record and is dropped when its turn comes.
 */
class TaskQueue {
    val records = LinkedHashMap<String, TaskRecord>()
    val pending: Queue<QueuedTask> = ArrayDeque()
}

/**
 * The shelf's catalog update queue. Books are queued by url and TaskService runs them,
 * AppConfig.threadCount at a time in queue order (QueueMonitorCoroutine 2 hands out the waiting
 * ones): each book's chapters are read again from its source and written back by BookUpdateTask.
 * The service stops once nothing waits.
 */
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
object TaskQueueManager {
    val queue = TaskQueue()

    /** Told (on a background thread) the url of each book whose update ended, written or failed. */
    @Volatile
    var onTaskDone: ((String) -> Unit)? = null

    /** What TaskService runs: the queue until it is empty. */
    val job: suspend () -> Unit = { runQueue() }

    /** Queues the books (a book being updated is not queued again) and starts the service. */
    fun add(books: List<Book>) {
        synchronized(queue) {
            for (book in books) {
                if (queue.records[book.bookUrl]?.state == TaskState.RUNNING) continue
                val task = QueuedTask(book.bookUrl, book)
                queue.records[task.key] = TaskRecord(task, TaskState.WAITING)
                queue.pending.offer(task)
            }
            if (!TaskService.isRunning()) TaskService.start(this)
        }
    }

    /** Drops every queued book and stops the service; the updates under way are cancelled. */
    fun stop() {
        synchronized(queue) {
            queue.pending.clear()
            queue.records.clear()
            TaskService.stop()
        }
    }

    private suspend fun runQueue() {
        while (true) {
            flow<QueuedTask> { QueueMonitorCoroutine(this@TaskQueueManager, 2)(this) }
                .flatMapMerge(AppConfig.threadCount) { task -> flow { update(task); emit(task) } }
                .collect { task ->
                    synchronized(queue) {
                        if (queue.records[task.key]?.task === task) queue.records.remove(task.key)
                    }
                    onTaskDone?.invoke(task.key)
                }
            // Books queued while the last ones ran are run too; the service ends only with the
            // queue empty, decided under the queue's lock so that add() then starts it again.
            synchronized(queue) {
                if (queue.pending.isEmpty()) {
                    TaskService.stopped()
                    return
                }
            }
        }
    }

    private suspend fun update(task: QueuedTask) {
        val book = task.book
        // Every failure of one book is logged here, so that it never ends the queue's run.
        try {
            val source = appDb.bookSourceDao.getBookSource(book.origin) ?: return
            val fetched = book.copy()
            val chapters = WebBook.getChapterList(source, fetched)
            BookUpdateTask(book.bookUrl, source, false, fetched, chapters, Ref.ObjectRef(), Ref.BooleanRef()).run()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.put("${book.name}: ${e.localizedMessage}", e)
        }
    }
}
