package app.bottombar

import booksource.AS_TEXT
import booksource.queryBookSource
import io.legado.app.data.entities.BookSource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A source task run as a coroutine block. Kind 4 runs the script as a script of the source
 * (booksource.queryBookSource) and gives its value as text; completion is the lambda's start
 * slot, always null.
 */
class TaskCoroutine(
    private val source: BookSource,
    private val script: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        4 -> queryBookSource(source, script, AS_TEXT)
        else -> throw IllegalArgumentException("task kind $kind")
    }
}
