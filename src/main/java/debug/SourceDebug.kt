package debug

/**
 * The engine's log of a source's steps. Lines of the source being debugged (debugSource) go to
 * the debug screen's callback with their state (1 a step, 20 a fetched page, -1 an error); lines
 * of other sources are dropped.
 */
object SourceDebug {
    @Volatile
    var debugSource: String? = null

    @Volatile
    var callback: ((state: Int, msg: String) -> Unit)? = null

    @JvmStatic
    @JvmOverloads
    fun log(sourceUrl: String?, msg: String, state: Int = 1) {
        if (sourceUrl != null && sourceUrl == debugSource) {
            callback?.invoke(state, msg)
        }
    }
}
