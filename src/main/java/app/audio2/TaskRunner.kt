package app.audio2

import android.content.Context
import app.autotask.BookLoader
import app.book.coroutine.BatchDelayReporter
import book.update.TaskQueueManager
import app.lambda.AutoTaskRuleUtils
import app.lambda.DebugLogListener
import data.appDb
import io.legado.app.data.entities.AutoTaskRule
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * Runs the auto tasks on their schedule: once a minute every enabled rule whose cron matches that
 * minute runs (in list order), and its result, error and log are stored with it.
 */
object TaskRunner {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    /**
     * (Re)starts the runner, so a change of the rules takes effect from the next minute. flags is
     * the callers' default-arguments mask (no option given).
     */
    @JvmStatic
    @Synchronized
    fun start(context: Context, flags: Int) {
        job?.cancel()
        job = scope.launch {
            while (isActive) {
                val now = Calendar.getInstance()
                delay(60_000L - now.get(Calendar.SECOND) * 1000L - now.get(Calendar.MILLISECOND))
                runDue(Calendar.getInstance())
            }
        }
    }

    /**
     * Runs the enabled rules whose cron matches time's minute, and queues the catalog update of the
     * books whose cron (their variable BookLoader.CRON_KEY) matches it.
     */
    fun runDue(time: Calendar) {
        val books = try {
            appDb.bookDao.getAll().filter { matches(it.getVariable(BookLoader.CRON_KEY), time) }
        } catch (e: Exception) {
            emptyList()
        }
        if (books.isNotEmpty()) {
            TaskQueueManager.add(books)
        }
        val rules = try {
            appDb.autoTaskRuleDao.all
        } catch (e: Exception) {
            return
        }
        for (rule in rules) {
            if (rule.enable && matches(rule.cron, time)) {
                run(rule, time.timeInMillis)
            }
        }
    }

    /** Whether the cron (minute hour day month weekday, or seconds first) holds at time's minute. */
    fun matches(cron: String?, time: Calendar): Boolean {
        val fields = BatchDelayReporter.parseCron(cron) ?: return false
        val f = fields.size - 5
        return fields[f].get(time.get(Calendar.MINUTE)) &&
            fields[f + 1].get(time.get(Calendar.HOUR_OF_DAY)) &&
            fields[f + 2].get(time.get(Calendar.DAY_OF_MONTH)) &&
            fields[f + 3].get(time.get(Calendar.MONTH) + 1) &&
            fields[f + 4].get(time.get(Calendar.DAY_OF_WEEK) - 1)
    }

    private fun run(rule: AutoTaskRule, runTime: Long) {
        val log = StringBuilder()
        val out = DebugLogListener { _, msg -> log.append(msg).append('\n') }
        var result: String? = null
        var error: String? = null
        try {
            result = AutoTaskRuleUtils.run(rule, out, scope.coroutineContext)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = e.localizedMessage ?: e.toString()
        }
        try {
            appDb.autoTaskRuleDao.updateRunResult(rule.id, runTime, result, error, log.toString())
        } catch (e: Exception) {
            // The rule was deleted or the database closed meanwhile
        }
    }
}
