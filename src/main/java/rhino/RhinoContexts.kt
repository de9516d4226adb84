package rhino

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The coroutine context that scripts run on this thread see (a cancelled job stops them): a caller
 * enters, sets it for the scripts it runs, and exits.
 */
object RhinoContexts {
    private val current = ThreadLocal<CoroutineContext?>()
    private val depth = ThreadLocal<Int>()

    /** One entry of a thread into script running; its coroutineContext is what the scripts see. */
    class Entry {
        var coroutineContext: CoroutineContext?
            get() = current.get()
            set(value) = current.set(value)
    }

    @JvmStatic
    fun enter(): Entry {
        depth.set((depth.get() ?: 0) + 1)
        return Entry()
    }

    /** Ends an entry; the last exit of the thread forgets its context. */
    @JvmStatic
    fun exit() {
        val left = (depth.get() ?: 1) - 1
        depth.set(left)
        if (left <= 0) current.remove()
    }

    /** The context scripts on this thread run with (empty when none was entered). */
    @JvmStatic
    fun currentContext(): CoroutineContext = current.get() ?: EmptyCoroutineContext
}
