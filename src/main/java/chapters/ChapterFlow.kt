package chapters

import data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The chapters of a book's table of contents in their order, read from the database when
 * collected; volume headings are left out (they hold no text).
 */
class ChapterFlow(private val book: Book) : Flow<BookChapter> by flow({
    for (chapter in appDb.chapterDao.getChapterList(book.bookUrl)) {
        if (!chapter.isVolume) {
            emit(chapter)
        }
    }
})
