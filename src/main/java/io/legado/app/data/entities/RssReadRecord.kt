package io.legado.app.data.entities

/**
 * A read RSS article (table rssReadRecords, keyed by the article's url in record), with where
 * reading stopped.
 */
data class RssReadRecord(
    var record: String = "",
    var title: String? = null,
    var readTime: Long = 0,
    var origin: String = "",
    var durPos: Int = 0
)
