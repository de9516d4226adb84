package io.legado.app.data.entities

/**
 * A read record as the reading records list shows it: one row per book name, with its reading time
 * (all devices added up).
 */
data class ReadRecordShow(
    var bookName: String = "",
    var readTime: Long = 0,
)
