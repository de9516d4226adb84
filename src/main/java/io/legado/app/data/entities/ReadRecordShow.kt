package io.legado.app.data.entities

/**
 * A read record as the reading records list shows it: one row per book name.
 */
data class ReadRecordShow(
    var bookName: String = "",
)
