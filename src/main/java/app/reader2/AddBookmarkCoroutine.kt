/*
 * Adds a bookmark for the current reading position while holding the activity's bookmarkMutex, so
 * concurrent calls look up and save one at a time. Lookup and saving run on the IO dispatcher
 * inside the lock. One existing match goes to handleExistingBookmarks, no match creates and saves
 * a new bookmark, and several matches are offered in a dialog after the lock is released. The
 * isAddingBookmark flag is cleared on every path except the one that shows that dialog.
 */
package app.reader2

import app.book.coroutine.ToastUtils
import app.dialog.alert
import com.shp.novelassistant.R
import io.legado.app.data.entities.Book
import io.legado.app.ui.book.read.ReadBookActivity
import io.legado.app.ui.book.read.page.entities.TextPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref.BooleanRef

internal suspend fun ReadBookActivity.addBookmark(book: Book, page: TextPage, relativePos: Int, chapterPos: Int) {
    var success = false
    try {
        // Several matches are returned for a choice dialog shown after the lock is released
        val bookmarks = bookmarkMutex.withLock {
            val found = withContext(Dispatchers.IO) {
                findBookmarks(book, page, relativePos, chapterPos)
            }
            if (found.size > 1) {
                found
            } else {
                if (found.isNotEmpty()) {
                    handleExistingBookmarks(found)
                } else {
                    val bookmark = book.createBookMark().apply {
                        this.chapterIndex = page.chapterIndex
                        this.chapterPos = relativePos
                        this.chapterName = page.title
                        this.bookText = page.text.trim()
                    }
                    withContext(Dispatchers.IO) { bookmark.saveBookmark() }
                    ToastUtils.toast(this, R.string.bookmark_added)
                }
                null
            }
        }
        if (bookmarks != null) {
            val picked = BooleanRef()
            alert(R.string.bookmark, null) {
                selectBookmark(bookmarks, picked)
            }
            success = true
        }
    } finally {
        // This also runs when lookup or saving throws, so a failed attempt still resets the flag.
        if (!success) this.isAddingBookmark = false
    }
}
