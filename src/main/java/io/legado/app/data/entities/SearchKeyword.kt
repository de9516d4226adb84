package io.legado.app.data.entities

/**
 * A searched key (table search_keywords, keyed by word): how often it was searched and when last;
 * the search screen's history lists them.
 */
data class SearchKeyword(
    var word: String = "",
    var usage: Int = 1,
    var lastUseTime: Long = System.currentTimeMillis()
)
