package searchui

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import kotlin.coroutines.Continuation
import read.ReadBookViewModel
import searchtasks.SearchListener

/**
 * Takes each value a search over the sources found, picked by id: 14 hands the book to owner (a
 * SearchListener); 18 (the reader's automatic source change) has owner (the reader's view model)
 * change to the first book found with its chapters, the later ones left.
 */
@Suppress("UNCHECKED_CAST")
class SearchCollectAction(
    private val owner: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val id: Int
) : suspend (Any?) -> Unit {
    private var changed = false

    override suspend fun invoke(value: Any?) {
        when (id) {
            14 -> (owner as SearchListener).onSearchSuccess(value as Book)
            18 -> if (!changed) {
                changed = true
                val found = value as Pair<Book, List<BookChapter>>
                (owner as ReadBookViewModel).changeTo(found.first, found.second)
            }
            else -> throw IllegalStateException("SearchCollectAction id $id")
        }
    }
}
