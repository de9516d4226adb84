/*
 * Fetches the text of one or more chapters from the book's source and joins the parts into one
 * string. It then tells the repository the content arrived and hands the text on to be saved and
 * loaded. Parts are fetched in list order using `book`, while the save uses `bookForSave`,
 * `chapter`, `position` and `chapterIndex`.
 */
package app.book.fetch

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import app.book.coroutine.ToastUtils
import data.AppDb
import webbook.WebBook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal class ChapterContentLambda(
    private val book: Book,
    private val chapters: ArrayList<Pair<BookChapter, String?>>,
    private val repository: ReaderViewModel,
    private val bookForSave: Book,
    private val chapter: BookChapter,
    private val position: Long?,
    private val chapterIndex: Int,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // With no source for the book's origin, an error toast is shown and nothing is fetched or
        // saved.
        val source = AppDb.get().bookSourceDao.getBookSource(book.origin) ?: run {
            ToastUtils.showError("书源不存在")
            return
        }
        val nonEmpty = chapters.map { (chapter, title) ->
            WebBook.getContent(source, book, chapter, title, false)
        }
        val sb = StringBuilder()
        // A line break is only considered between parts, never after the last one.
        for (i in nonEmpty.indices) {
            sb.append(nonEmpty[i])
            if (i < nonEmpty.size - 1) {
                val last = nonEmpty[i]
                // Trailing whitespace is skipped to find the last real character. Example: "A。 "
                // followed by "B" gets a line break after the space, while "A。\n" gets nothing
                // added.
                var idx = last.length - 1
                while (idx >= 0 && last[idx].isWhitespace()) idx--
                // a line break is added only after closing punctuation not already followed by one
                if (idx >= 0 && "。！？.!?".contains(last[idx]) &&
                    (idx + 1 until last.length).none { "\r\n".contains(last[it]) }
                ) {
                    sb.append('\n')
                }
            }
        }
        val text = sb.toString()
        if (text.isBlank()) {
            ToastUtils.showError("正文为空")
            return
        }
        // A cancelled fetch stops here, before the repository is notified.
        scope.ensureActive()
        withContext(Dispatchers.Main) {
            repository.onContentLoaded()
        }
        // Once the repository is notified, the save and chapter load still run even if the caller
        // is cancelled.
        withContext(NonCancellable) {
            ChapterSaveLambda(bookForSave, chapter, text, repository, position, chapterIndex).invoke(this)
        }
    }
}
