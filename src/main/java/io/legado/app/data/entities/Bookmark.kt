package io.legado.app.data.entities

/**
 * A bookmark (table bookmarks, keyed by its creation time): the book (name and author), the
 * chapter (index and title), the position in the chapter, the text marked and a note.
 */
data class Bookmark(
    var time: Long = System.currentTimeMillis(),
    var bookName: String = "",
    var bookAuthor: String = "",
    var chapterIndex: Int = 0,
    var chapterPos: Int = 0,
    var chapterName: String = "",
    var bookText: String = "",
    var content: String = ""
)
