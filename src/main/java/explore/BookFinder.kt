package explore

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookSource
import io.legado.app.exception.NoStackTraceException
import webbook.WebBook

/** A book looked up by name and author on one source. */
object BookFinder {

    /**
     * The source searched for name: the first result with this name and author, as a book; a failure
     * when the search fails or none matches.
     */
    suspend fun search(source: BookSource, name: String, author: String): Result<Book> = runCatching {
        val found = WebBook.searchBook(source, name, filter = { bookName, bookAuthor, _ ->
            bookName == name && bookAuthor == author
        })
        found.firstOrNull()?.toBook() ?: throw NoStackTraceException("${source.bookSourceName}: <$name>$author")
    }
}
