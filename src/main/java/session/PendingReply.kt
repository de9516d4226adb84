package session

/**
 * The client's answer a sync session waits for: it is ready once the answer (payload) has come,
 * done once it was handed to the callback, with 0 (answered) or 1 (the time ran out) and the
 * answer. Read and changed under its own lock.
 */
class PendingReply(val callback: (Int, String?) -> Unit) {
    var ready = false
    var done = false
    var payload: String? = null
}
