package io.legado.app.data.entities

/**
 * A chapter of a book's table of contents (table chapters, keyed by url and bookUrl).
 */
data class BookChapter(
    var url: String = "",
    var title: String = "",
    var isVolume: Boolean = false,
    var baseUrl: String = "",
    var bookUrl: String = "",
    var index: Int = 0,
    var tag: String? = null
) {
    private var vip: Boolean = false

    fun isVip(): Boolean = vip

    fun setVip(vip: Boolean) {
        this.vip = vip
    }
}
