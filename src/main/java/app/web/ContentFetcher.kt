package app.web

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import webbook.WebBook

/**
 * A chapter's text from its source: the source engine's chapter step (WebBook.getContent, the
 * source's content rule); with needSave it is kept in the book's cache.
 */
object ContentFetcher {
    suspend fun getContent(
        source: BookSource,
        book: Book,
        chapter: BookChapter,
        nextChapterUrl: String?,
        needSave: Boolean,
    ): String = WebBook.getContent(source, book, chapter, nextChapterUrl, needSave)
}
