package activity

import io.legado.app.data.entities.Book
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import model.BookSession
import search.SearchModel

/**
 * Runs one action chosen by the constructor used; kind picks the branch in execute. What receiver
 * must be depends on kind, and branches with no result return Unit. The request kinds of a
 * source's scripts (0, 1 and 4), the book info screen's WebDav delete (2) and the reader's content
 * laid out (5) are built in
 * src/main/java/activity/BookActionCoroutine.kt.
 */
@Suppress("UNCHECKED_CAST")
class BookActionCoroutine private constructor(
    private val kind: Int,
    private val subject: Any?,
    private val target: Any?,
    private val flag: Boolean,
    private val extra: Any?,
) {
    private var position = 0

    constructor(searchModel: SearchModel, key: String, position: Int, flag: Boolean) :
        this(6, null, searchModel, flag, key) {
        this.position = position
    }

    constructor(book: Book, flag: Boolean, callback: () -> Unit) :
        this(3, null, book, flag, callback)

    suspend fun execute(receiver: Any?): Any? {
        when (kind) {
            3 -> {
                val book = target as Book
                val scope = receiver as CoroutineScope
                BookWorker.execute(book, flag) { (extra as () -> Unit)() }
                // Stops here if the scope was cancelled during the worker, so the book is not
                // applied.
                scope.ensureActive()
                BookSession.applyBook(book)
            }
            else -> {
                // Any other kind, including 6, returns a cold search flow; nothing runs until it
                // is collected.
                return flow(SearchFlowBlock(receiver, target as SearchModel, extra as String, position, flag))
            }
        }
        return Unit
    }
}
