/*
 * Two coroutine bodies share this class, and the private mode, fixed by whichever constructor was
 * used, picks the branch that invoke runs. Mode 0 runs inside a producer scope: it turns
 * table-change notifications into a conflated channel, may send the first value of the initial
 * flow, then passes both to forwardChanges inside runQuery and closes the producer. Mode 1 records
 * the current job under the task key in the group, then runs the task through the runner, behind
 * the group semaphore unless skipLimit is set.
 */
package app.book.coroutine

import chapters.ChapterFlow
import exporter.ExportCollector
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.ReplaceBook
import io.legado.app.service.ExportBookService
import kotlinx.atomicfu.getAndUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import model.Task
import options.ExportOptions
import provider.DatabaseProvider
import runner.TaskRunner
import storage.Database
import storage.Query
import storage.runQuery
import tasks.TaskGroup
import tasks.TaskLog
import tasks.describeReplacedTask
import kotlin.jvm.internal.Ref

/**
 * Coroutine body with three modes:
 * 0 watches tables of a query and forwards changes,
 * 1 runs a task registered under its key in a task group,
 * 2 collects the chapters of a book export (built in src/main/java under the same name).
 */
class ExportBookCoroutine private constructor(private val mode: Int) {

    /**
     * Only the mode-0 constructor sets these; a mode-1 instance never reads them, and reading an
     * unset one would throw.
     */
    private lateinit var database: Database
    private lateinit var query: Query
    private lateinit var table: String
    private lateinit var otherTables: Array<String>
    private lateinit var initial: Flow<Any?>

    private lateinit var runner: TaskRunner
    private lateinit var group: TaskGroup
    private lateinit var task: Task
    private var skipLimit: Boolean = false


    constructor(
        database: Database,
        query: Query,
        table: String,
        otherTables: Array<String>,
        initial: Flow<Any?>
    ) : this(0) {
        this.database = database
        this.query = query
        this.table = table
        this.otherTables = otherTables
        this.initial = initial
    }

    /**
     * Selects mode 1; skipLimit decides whether the run bypasses both the group semaphore and the
     * running counter.
     */
    constructor(runner: TaskRunner, group: TaskGroup, task: Task, skipLimit: Boolean) : this(1) {
        this.runner = runner
        this.group = group
        this.task = task
        this.skipLimit = skipLimit
    }

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val producer = scope as ProducerScope<Any?>
                val latest = Ref.ObjectRef<Any?>()
                // Read before the tracker flow is built, because the same flag goes to createFlow
                // and also decides whether the initial value is sent.
                val inTransaction = database.transactionState.isActive(query)
                val tracker = DatabaseProvider.get().tracker()
                // Watches table plus every name in otherTables; the conflated buffer keeps only
                // the newest notification when the consumer lags, and produceIn starts collecting
                // in the producer scope at once.
                val changes = tracker.createFlow(arrayOf(table, *otherTables), inTransaction)
                    .buffer(Channel.CONFLATED)
                    .onEach { trackChange(latest, it) }
                    .produceIn(producer)
                if (!inTransaction) {
                    // firstOrNull suspends until initial emits once or completes; a null result,
                    // from an empty flow or a null element, sends nothing.
                    val first = initial.firstOrNull()
                    if (first != null) {
                        producer.send(first)
                    }
                }
                runQuery(database, query) { forwardChanges(latest, changes, initial, producer) }
                producer.close()
            }
            1 -> {
                val key = task.key
                val job = scope.coroutineContext.job
                // Register the job under its key, replacing a previous one.
                val previous = group.jobs.getAndUpdate { it.put(key, job) }
                if (previous[key] != null) {
                    TaskLog.log { describeReplacedTask(key) }
                }
                job.invokeOnCompletion { group.onJobCompleted(key, job) }
                try {
                    if (skipLimit) {
                        runner.run(task, group, true)
                    } else {
                        group.semaphore.withPermit {
                            runner.run(task, group, true)
                        }
                    }
                } finally {
                    // Being in finally, the decrement happens whether run returns or throws; runs
                    // with skipLimit never touch running.
                    if (!skipLimit) {
                        group.running.decrementAndGet()
                    }
                }
            }
            else -> throw IllegalStateException("ExportBookCoroutine mode $mode")
        }
    }
}
