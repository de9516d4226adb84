package io.legado.app.data.entities

import data.AppDb

/**
 * The columns of a book source that lists and ordering need.
 */
data class BookSourcePart(
    var bookSourceUrl: String = "",
    var customOrder: Int = 0,
    var lastUpdateTime: Long = 0,
    var hasLoginUrl: Boolean = false
) {
    /** The full source stored under this url; null when there is none. */
    val bookSource: BookSource?
        get() = AppDb.get().bookSourceDao.getBookSource(bookSourceUrl)
}
