package activity

import data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.exception.NoStackTraceException
import loader.SourceBookLoader

/** Makes a book ready to read from its source. */
object BookWorker {

    /**
     * Reads the book from its stored source (SourceBookLoader: its detail page when it has no TOC
     * url yet, then its chapters, stored); onLoaded runs once they are. A book whose source is not
     * stored fails with NoStackTraceException.
     */
    suspend fun execute(book: Book, fromBookshelf: Boolean, onLoaded: () -> Unit) {
        val source = appDb.bookSourceDao.getBookSource(book.origin)
            ?: throw NoStackTraceException("no source ${book.origin}")
        SourceBookLoader.load(book, source, fromBookshelf)
        onLoaded()
    }
}
