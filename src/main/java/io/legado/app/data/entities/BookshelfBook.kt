package io.legado.app.data.entities

/**
 * A book as a bookshelf row names it.
 */
data class BookshelfBook(
    var name: String = "",
)
