package io.legado.app.data.entities

/**
 * What the chapter cache needs of a book: its names, url, origin and type flags.
 */
data class BookCacheInfo(
    var name: String = "",
    var bookUrl: String = "",
    var origin: String = "",
    var originName: String = "",
    var type: Int = 0
)
