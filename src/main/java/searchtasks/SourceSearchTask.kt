package searchtasks

import explore.BookFinder
import io.legado.app.data.entities.BookSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.Continuation
import webbook.WebBook

/**
 * Searches one source (a BookSource) for the book by name and author, as a flow of one value,
 * null when the source has no such book or fails. By kind: 0 the book found; 1 the book found
 * with its chapters (a Pair), null also when its detail page or chapter list can't be read or
 * holds no chapter.
 */
class SourceSearchTask(
    private val kind: Int,
    private val name: String,
    private val author: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (Any?) -> Flow<Any?> {
    override suspend fun invoke(source: Any?): Flow<Any?> = flow {
        val bookSource = source as BookSource
        val book = BookFinder.search(bookSource, name, author).getOrNull()
        if (kind == 0 || book == null) {
            emit(book)
        } else {
            emit(runCatching {
                if (book.tocUrl.isEmpty()) {
                    WebBook.getBookInfo(bookSource, book, false)
                }
                val chapters = WebBook.getChapterList(bookSource, book)
                if (chapters.isEmpty()) null else Pair(book, chapters)
            }.getOrNull())
        }
    }
}
