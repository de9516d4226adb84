package explore

import io.legado.app.data.entities.BookSource
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import webbook.WebBook

/**
 * An explore url's books (kind 1): the first page of the source's explore list at the url.
 */
class ExploreLoadStep(
    private val source: BookSource,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> List<Any?> {

    override suspend fun invoke(scope: CoroutineScope): List<Any?> {
        if (kind != 1) {
            throw IllegalStateException("ExploreLoadStep kind $kind")
        }
        return WebBook.exploreBook(source, url)
    }
}
