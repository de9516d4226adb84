package io.legado.app.data.entities

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A book found by a search. chapterWordCount and respondTime are negative while unknown.
 */
data class SearchBook(
    var bookUrl: String = "",
    var origin: String = "",
    var originName: String = "",
    var type: Int = 0,
    var name: String = "",
    var author: String = "",
    var kind: String? = null,
    var coverUrl: String? = null,
    var intro: String? = null,
    var latestChapterTitle: String? = null,
    var originOrder: Int = 0,
    var chapterWordCount: Int = -1,
    var respondTime: Int = -1,
    var variable: String? = null
) {
    /** The sources that found this book, its own first. */
    val origins: LinkedHashSet<String> by lazy { linkedSetOf(origin) }

    /** The variable JSON object as a map; empty when there is none. */
    val variableMap: Map<String, String>
        get() = variable?.let {
            Gson().fromJson<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type)
        } ?: emptyMap()

    fun toBook(): Book = Book(
        bookUrl = bookUrl,
        origin = origin,
        originName = originName,
        name = name,
        author = author,
        kind = kind,
        coverUrl = coverUrl,
        intro = intro,
        type = type,
        latestChapterTitle = latestChapterTitle,
        originOrder = originOrder,
        variable = variable
    )
}
