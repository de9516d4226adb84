package io.legado.app.data.entities

/**
 * A book's reading progress as it is exchanged in JSON (read through BookProgressTypeToken): the
 * book by name and author, the chapter, the place in it, its title and when it was read.
 */
class BookProgress(
    var name: String = "",
    var author: String = "",
    var durChapterIndex: Int = 0,
    var durChapterPos: Int = 0,
    var durChapterTime: Long = 0,
    var durChapterTitle: String? = null
)
