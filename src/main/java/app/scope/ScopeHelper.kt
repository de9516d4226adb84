package app.scope

import app.book.coroutine.BatchDelayReporter
import splitties.init.appCtx

/** The sort kind of a shelf page: the stored "bookshelfSort" (values as `bookshelf.BookList` reads them). */
object ScopeHelper {
    @JvmStatic
    fun kindOf(groupId: Long): Int = BatchDelayReporter.getPrefInt(0, appCtx, "bookshelfSort")
}
