package searchtasks

import io.legado.app.data.entities.Book

/** Hears a search of the sources for a book: each book found, and the failure that ends it. */
interface SearchListener {
    fun onSearchSuccess(book: Book)

    fun onSearchError(error: Throwable)
}
