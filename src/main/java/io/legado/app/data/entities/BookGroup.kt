package io.legado.app.data.entities

/**
 * A shelf group (table book_groups). Each group id is one bit, so a book's group is a mask of ids.
 */
data class BookGroup(
    var groupId: Long = 0,
    var groupName: String = "",
    var order: Int = 0
)
