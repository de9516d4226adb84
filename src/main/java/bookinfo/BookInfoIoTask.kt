package bookinfo

import data.appDb
import io.legado.app.data.entities.Book
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A book info screen's IO step picked by kind: 4 reads the auto-task rule kept for the book (its id
 * is the book's url; null when none), 7 reads the book's custom variable.
 */
class BookInfoIoTask(
    private val book: Book,
    private val continuation: Continuation<Any?>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        4 -> appDb.autoTaskRuleDao.getById(book.bookUrl)
        7 -> book.getVariable("custom")
        else -> throw IllegalStateException("BookInfoIoTask kind $kind")
    }
}
