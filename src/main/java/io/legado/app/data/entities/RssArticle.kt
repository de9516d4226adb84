package io.legado.app.data.entities

/**
 * An article of an RSS source (table rssArticles, keyed by origin, link and sort).
 */
data class RssArticle(
    var origin: String = "",
    var sort: String = "",
    var title: String = "",
    var order: Long = 0,
    var link: String = "",
    var pubDate: String? = null,
    var description: String? = null,
    var content: String? = null,
    var image: String? = null,
    var group: String = "默认分组",
    var read: Boolean = false,
    var variable: String? = null
)
