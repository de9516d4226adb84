package io.legado.app.data.entities

/**
 * A starred RSS article (table rssStars, keyed by origin and link), with where reading stopped.
 */
data class RssStar(
    var origin: String = "",
    var link: String = "",
    var title: String = "",
    var group: String = "",
    var durPos: Int = 0
) {
    /** A read record of the starred article, read now. */
    fun toRecord(): RssReadRecord = RssReadRecord(link, title, System.currentTimeMillis(), origin)
}
