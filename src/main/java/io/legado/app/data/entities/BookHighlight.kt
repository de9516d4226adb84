package io.legado.app.data.entities

/**
 * A highlighted passage of a book (table highlights). time is when it was made and identifies it;
 * chapterPos is the offset of the passage in its chapter. A blank chapterUrl falls back to
 * chapterIndex, and a blank bookUrl to bookName and bookAuthor. style is how it is drawn: a
 * HighlightStyle as JSON, empty for the default style.
 */
data class BookHighlight(
    var time: Long = System.currentTimeMillis(),
    var bookName: String = "",
    var bookAuthor: String = "",
    var bookUrl: String = "",
    var chapterIndex: Int = 0,
    var chapterName: String = "",
    var chapterUrl: String = "",
    var chapterPos: Int = 0,
    var bookText: String = "",
    var style: String = ""
)
