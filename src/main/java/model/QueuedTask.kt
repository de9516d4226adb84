package model

/**
 * A job waiting in TaskRegistry under its key: block runs once (ActionTask 17). isRunning is read
 * and set under the task's own monitor.
 */
class QueuedTask(val key: String, val block: suspend () -> Unit) {
    var isRunning: Boolean = false
}
