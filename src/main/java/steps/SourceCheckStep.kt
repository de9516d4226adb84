package steps

import check.SourceChecker
import io.legado.app.data.entities.BookSource
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A source's check (kind 27) as a block run under a timeout: the checker's check of the source.
 */
class SourceCheckStep(
    private val checker: SourceChecker,
    private val source: BookSource,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (kind != 27) {
            throw IllegalStateException("SourceCheckStep kind $kind")
        }
        checker.check(source)
        return Unit
    }
}
