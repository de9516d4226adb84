package loader

import data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import webbook.WebBook

/** Makes a book of a source ready to read from the source itself. */
object SourceBookLoader {

    /**
     * Reads the book's detail page when it has no TOC url yet (a book from the bookshelf keeps its
     * name), then its chapters, which replace the stored ones; the book takes their count and last
     * title and is saved when it is on the shelf. Returns the chapters; a source that gives none
     * fails with IllegalStateException.
     */
    suspend fun load(book: Book, source: BookSource, fromBookshelf: Boolean): List<BookChapter> {
        if (book.tocUrl.isEmpty()) {
            WebBook.getBookInfo(source, book, !fromBookshelf)
        }
        val chapters = WebBook.getChapterList(source, book)
        if (chapters.isEmpty()) {
            throw IllegalStateException("no chapters in ${book.name}")
        }
        appDb.chapterDao.deleteByBook(book.bookUrl)
        appDb.chapterDao.insert(*chapters.toTypedArray())
        book.totalChapterNum = chapters.size
        book.latestChapterTitle = chapters.last().title
        if (appDb.bookDao.getBookByUrl(book.bookUrl) != null) {
            appDb.bookDao.update(book)
        }
        return chapters
    }
}
