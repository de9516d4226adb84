package io.legado.app.data.entities

/**
 * A book source (table book_sources, keyed by bookSourceUrl).
 */
data class BookSource(
    var bookSourceUrl: String = "",
    var bookSourceName: String = "",
    var bookSourceGroup: String? = null,
    var bookSourceComment: String? = null,
    var customOrder: Int = 0,
    var respondTime: Long = 0,
    var lastUpdateTime: Long = 0,
    var mainJs: String? = null,
    var isJsSource: Boolean = false,
    var customButton: Boolean = false,
    var exploreUrl: String? = null,
    var jsLib: String? = null,
    var enabled: Boolean = true,
    var enabledExplore: Boolean = true
) : BaseSource {
    override fun getKey(): String = bookSourceUrl

    override fun getTag(): String = bookSourceName
}
