package io.legado.app.data.entities

/**
 * How long a book was read on one device (table readRecord, keyed by deviceId and bookName).
 */
data class ReadRecord(
    var deviceId: String = "",
    var bookName: String = "",
    var author: String = "",
    var readTime: Long = 0,
    var lastRead: Long = 0
)
