package actions

import content.ContentHandler
import io.legado.app.data.entities.BookSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import markdown.MarkdownRenderer
import model.QueuedTask
import model.TaskRegistry
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.coroutines.Continuation

/**
 * A step run in a coroutine, picked by kind: 15 renders a text dialog's markdown (second is the
 * dialog, third the text), keeping the renderer in first (a Ref.ObjectRef); 17 runs the queued job
 * first in the context second once (a job already running or no longer queued is skipped), counted
 * in TaskRegistry.signal while it runs, and then drops it from the registry; 18 tells the source (first) of the event named by
 * third, with second as its value (ContentHandler: the source script's function of that name).
 */
@Suppress("UNCHECKED_CAST")
class ActionTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val continuation: Continuation<Any?>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {
    constructor(first: Any?, second: Any?, continuation: Continuation<Any?>?, kind: Int) :
        this(first, second, null, continuation, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        15 -> {
            val renderer = MarkdownRenderer()
            (first as Ref.ObjectRef<Any?>).element = renderer
            renderer.render(third as String)
        }
        17 -> {
            val task = first as QueuedTask
            val start = synchronized(task) {
                if (task.isRunning || TaskRegistry.tasks[task.key] !== task) {
                    false
                } else {
                    task.isRunning = true
                    true
                }
            }
            if (start) {
                TaskRegistry.signal.update { it + 1 }
                try {
                    withContext(second as CoroutineContext) { task.block() }
                } finally {
                    TaskRegistry.tasks.remove(task.key, task)
                    TaskRegistry.signal.update { it - 1 }
                }
            }
            Unit
        }
        18 -> ContentHandler.handle(third as String, first as BookSource, null, null, second as String)
        else -> throw IllegalStateException("ActionTask kind $kind")
    }
}
