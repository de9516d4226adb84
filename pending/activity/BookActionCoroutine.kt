package activity

import com.shp.novelassistant.R
import io.legado.app.data.entities.Book
import io.legado.app.ui.book.info.BookInfoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import model.BookSession
import remote.RemoteBookManager
import search.SearchModel
import app.book.coroutine.ToastUtils
import kotlin.coroutines.coroutineContext

/**
 * Runs one action chosen by the constructor used; kind picks the branch in execute. What receiver
 * must be depends on kind, and branches with no result return Unit. The request kinds of a
 * source's scripts (0, 1 and 4) and the reader's content laid out (5) are built in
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

    constructor(activity: BookInfoActivity, book: Book, flag: Boolean, remote: RemoteBookManager) :
        this(2, activity, book, flag, remote)

    constructor(searchModel: SearchModel, key: String, position: Int, flag: Boolean) :
        this(6, null, searchModel, flag, key) {
        this.position = position
    }

    constructor(book: Book, flag: Boolean, callback: () -> Unit) :
        this(3, null, book, flag, callback)

    suspend fun execute(receiver: Any?): Any? {
        when (kind) {
            2 -> {
                val book = target as Book
                val activity = subject as BookInfoActivity
                activity.waitDialog.setText(R.string.loading)
                activity.waitDialog.show()
                val success = try {
                    withContext(Dispatchers.IO) {
                        (extra as RemoteBookManager).deleteBook(book)
                    }
                } catch (e: Exception) {
                    // If the coroutine was cancelled this rethrows, so a cancellation is not shown
                    // as a delete failure.
                    coroutineContext.ensureActive()
                    ToastUtils.toastMessage(activity,
                        e.localizedMessage ?: activity.getString(R.string.delete_webdav_book_file_fail), 0)
                    return Unit
                } finally {
                    // The dialog is dismissed on success, failure and cancellation alike.
                    activity.waitDialog.dismiss()
                }
                if (!success) {
                    ToastUtils.toast(activity,
                        R.string.delete_webdav_book_file_fail)
                    return Unit
                }
                // The book is removed locally only after the remote delete reports success.
                activity.removeBook(book, flag)
            }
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
