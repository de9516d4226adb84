package actions

import content.ContentHandler
import io.legado.app.data.entities.BookSource
import kotlinx.coroutines.CoroutineScope
import markdown.MarkdownRenderer
import kotlin.jvm.internal.Ref
import kotlin.coroutines.Continuation

/**
 * A step run in a coroutine, picked by kind: 15 renders a text dialog's markdown (second is the
 * dialog, third the text), keeping the renderer in first (a Ref.ObjectRef); 18 tells the source (first) of the event named by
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
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        15 -> {
            val renderer = MarkdownRenderer()
            (first as Ref.ObjectRef<Any?>).element = renderer
            renderer.render(third as String)
        }
        18 -> ContentHandler.handle(third as String, first as BookSource, null, null, second as String)
        else -> throw IllegalStateException("ActionTask kind $kind")
    }
}
