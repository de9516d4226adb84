package io.legado.app.data.entities.rule

/**
 * How a book's detail page is read. init selects the element the other rules start from;
 * canReName lets the page's name and author replace the book's.
 */
data class BookInfoRule(
    var init: String? = null,
    var name: String? = null,
    var author: String? = null,
    var intro: String? = null,
    var kind: String? = null,
    var lastChapter: String? = null,
    var coverUrl: String? = null,
    var tocUrl: String? = null,
    var wordCount: String? = null,
    var canReName: String? = null,
    var downloadUrls: String? = null
)
