package sourceedit

import io.legado.app.data.entities.BaseSource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A source's IO step picked by kind: 1 reads the variable its scripts stored. */
class SourceIoTask(
    private val source: BaseSource,
    private val continuation: Continuation<Any?>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        1 -> source.getVariable()
        else -> throw IllegalStateException("SourceIoTask kind $kind")
    }
}
