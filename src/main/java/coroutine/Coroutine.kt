package coroutine

import app.callback.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * A view model's running task: block launched in scope on context as soon as it is made. When the
 * block has returned, onSuccess (if set) gets its result on the main thread, or on its own context,
 * so a callback set on the main thread right after execute is always seen.
 */
class Coroutine(
    scope: CoroutineScope,
    context: CoroutineContext,
    start: CoroutineStart,
    block: Function2<CoroutineScope, Continuation<Any?>, Any?>
) {
    @Volatile
    @JvmField
    var onSuccess: ErrorHandler? = null

    @JvmField
    val job: Job = scope.launch(context, start) {
        @Suppress("UNCHECKED_CAST")
        val value = (block as suspend CoroutineScope.() -> Any?).invoke(this)
        withContext(Dispatchers.Main) {
            val handler = onSuccess ?: return@withContext
            @Suppress("UNCHECKED_CAST")
            val fn = handler.fn as suspend CoroutineScope.(Any?) -> Unit
            val context = handler.context
            if (context != null) withContext(context) { fn(value) } else fn(value)
        }
    }
}
