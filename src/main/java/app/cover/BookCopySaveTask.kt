/*
 * Builds a copy of every book in the list with isSyncEnable set to the given flag, passes each
 * copy to BookUtils.removeType with 16 when the flag is false, and then writes all copies back in
 * one update call.
 */
package app.cover

import app.task2.BookUtils
import data.appDb

import io.legado.app.data.entities.Book

import java.util.ArrayList

class BookCopySaveTask(
    private val bookList: ArrayList<Book>,
    private val isSyncEnable: Boolean,
) {
    suspend fun invokeSuspend() {
        val books = Array(bookList.size) { i ->
            bookList[i].copy(
                isSyncEnable = isSyncEnable,
            ).apply {
                if (!isSyncEnable) {
                    BookUtils.removeType(this@apply, 16)
                }
            }
        }

        // The spread operator hands the whole array to a single DAO call rather than one update
        // per book.
        appDb.bookDao.update(*books)
    }
}
