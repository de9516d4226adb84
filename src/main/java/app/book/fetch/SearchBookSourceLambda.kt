/*
 * Emits a list into a flow collector. Variant 0 casts each element to SearchBook, and any other
 * variant emits the bookSource of each BookSourcePart.
 */
package app.book.fetch

import io.legado.app.data.entities.BookSourcePart
import io.legado.app.data.entities.SearchBook
import kotlinx.coroutines.flow.FlowCollector

internal class SearchBookSourceLambda(
    private val variant: Int,
    private val sources: List<Any?>,
) {
    suspend fun invoke(scope: FlowCollector<Any?>) {
        when (variant) {
            0 -> for (sb in sources) scope.emit(sb as SearchBook)
            else -> {
                for (p in sources) {
                    // Parts with no book source are skipped.
                    val src = (p as BookSourcePart).bookSource ?: continue
                    scope.emit(src)
                }
            }
        }
    }
}
