package bookhelp

import app.lambda.ReadBookController
import data.appDb
import webbook.WebBook
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter

/** The reader's chapter cache seen from a book: which chapters are kept, and a chapter kept anew. */
object BookHelp {
    /** True when the chapter's text is in the book's chapter cache. */
    @JvmStatic
    fun hasContent(book: Book, chapter: BookChapter): Boolean = ReadBookController.chapterFile(book, chapter).isFile

    /**
     * Fetches the chapter's text from the book's source again and keeps it in the book's chapter
     * cache (in place of what was kept). A book with no source (a local one) has nothing to fetch.
     */
    suspend fun saveContent(book: Book, chapter: BookChapter) {
        val source = appDb.bookSourceDao.getBookSource(book.origin) ?: return
        WebBook.getContent(source, book, chapter, null, true)
    }
}
