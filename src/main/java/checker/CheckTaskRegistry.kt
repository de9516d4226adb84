package checker

import app.lambda.AutoTaskManager
import app.tasks.CheckResult

/**
 * The source checks started by the tools, by id: a check is new until CheckSourceService starts it
 * (hasStarted), running until the service ends it, and its results are read from AutoTaskManager
 * while it is the current check. One check runs at a time.
 */
object CheckTaskRegistry {
    private class Task(var started: Boolean = false, var finished: Boolean = false)

    /** A check's results and details (its messages) for the urls asked about. */
    class Outcome(val results: Map<String, CheckResult>, val details: Map<String, String>)

    private val tasks = LinkedHashMap<Long, Task>()
    private var lastId = 0L

    /** A new check's id; null while another check waits to start or runs. */
    @JvmStatic
    @Synchronized
    fun newTaskId(): Long? {
        if (tasks.values.any { !it.finished }) return null
        lastId = maxOf(System.currentTimeMillis(), lastId + 1)
        tasks[lastId] = Task()
        return lastId
    }

    /** The service started the check (any id: checks started elsewhere are tracked too). */
    @JvmStatic
    @Synchronized
    fun markStarted(taskId: Long) {
        tasks.getOrPut(taskId) { Task() }.started = true
    }

    /** The service ended the check. */
    @JvmStatic
    @Synchronized
    fun markFinished(taskId: Long) {
        tasks[taskId]?.finished = true
    }

    @JvmStatic
    @Synchronized
    fun hasStarted(taskId: Long): Boolean = tasks[taskId]?.started == true

    @JvmStatic
    @Synchronized
    fun isRunning(taskId: Long): Boolean = tasks[taskId]?.let { it.started && !it.finished } == true

    @JvmStatic
    @Synchronized
    fun remove(taskId: Long) {
        tasks.remove(taskId)
    }

    /** The results so far of the urls (those checked), while taskId is the current check. */
    @JvmStatic
    fun snapshot(taskId: Long, urls: List<String>): Outcome {
        synchronized(AutoTaskManager.INSTANCE) {
            if (AutoTaskManager.currentTaskId != taskId) return Outcome(emptyMap(), emptyMap())
            val results = LinkedHashMap<String, CheckResult>()
            val details = LinkedHashMap<String, String>()
            for (url in urls) {
                (AutoTaskManager.results[url] as? CheckResult)?.let { results[url] = it }
                (AutoTaskManager.messages[url] as? String)?.let { details[url] = it }
            }
            return Outcome(results, details)
        }
    }

    /** The check's final results; the check is forgotten. */
    @JvmStatic
    fun collect(taskId: Long, urls: List<String>): Outcome {
        val outcome = snapshot(taskId, urls)
        remove(taskId)
        return outcome
    }
}
