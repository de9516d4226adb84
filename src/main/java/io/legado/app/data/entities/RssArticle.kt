package io.legado.app.data.entities

/**
 * An article of an RSS source (table rssArticles, keyed by origin, link and sort). Its type says
 * how it opens (util2.AppUtils.openArticle): 0 in the RSS reader, 2 in the video player, any other
 * through its source's content rule.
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
) {
    var type: Int = 0

    /** The read record of this article, read now. */
    fun toRecord(): RssReadRecord = RssReadRecord(link, title, System.currentTimeMillis(), origin)
}
