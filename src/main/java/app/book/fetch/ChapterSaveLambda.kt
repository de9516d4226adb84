/*
 * Writes fetched chapter content through BookChapterUtils.saveContent, then asks the repository on
 * the main dispatcher to start loading that chapter at the given position and index.
 */
package app.book.fetch

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import app.task2.BookChapterUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChapterSaveLambda(
    private val book: Book,
    private val chapter: BookChapter,
    private val content: String,
    private val repository: ReaderViewModel,
    private val position: Long?,
    private val chapterIndex: Int,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // The load request is made only after this save returns.
        BookChapterUtils.saveContent(book, chapter, content, true)
        withContext(Dispatchers.Main) {
            repository.startChapterLoad(chapter, position, chapterIndex)
        }
    }
}
