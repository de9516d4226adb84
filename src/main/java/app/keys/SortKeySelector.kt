package app.keys

import io.legado.app.data.entities.Book

/** Sort key of a book on the paged shelf: 11 its name, 12 its author. */
class SortKeySelector(private val kind: Int) : (Any?) -> String {
    override fun invoke(item: Any?): String {
        val book = item as Book
        return if (kind == 12) book.author else book.name
    }
}
