package io.legado.app.data.entities.rule

/**
 * How a book's table of contents is read: chapterList selects one element per chapter (a leading
 * "-" reverses the list), nextTocUrl gives the next TOC pages.
 */
data class TocRule(
    var chapterList: String? = null,
    var chapterName: String? = null,
    var chapterUrl: String? = null,
    var isVolume: String? = null,
    var isVip: String? = null,
    var nextTocUrl: String? = null
)
