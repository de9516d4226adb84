package io.legado.app.data.entities

/**
 * An RSS source (table rssSources, keyed by sourceUrl).
 */
data class RssSource(
    var sourceUrl: String = "",
    var sourceName: String = "",
    var sourceGroup: String? = null,
    var customOrder: Int = 0,
    var singleUrl: Boolean = false,
    var startHtml: String? = null,
    var ruleContent: String? = null
) : BaseSource {
    override fun getKey(): String = sourceUrl

    override fun getTag(): String = sourceName
}
