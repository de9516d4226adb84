package io.legado.app.data.entities

/**
 * The columns of a book source that lists and ordering need.
 */
data class BookSourcePart(
    var bookSourceUrl: String = "",
    var customOrder: Int = 0,
    var lastUpdateTime: Long = 0,
    var hasLoginUrl: Boolean = false
)
