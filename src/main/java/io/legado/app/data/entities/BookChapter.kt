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

    /**
     * The title as shown: with useReplace, the replace rules (those in replaceBook's scope when
     * one is given) applied to it in order.
     */
    fun getDisplayTitle(
        replaceRules: List<ReplaceRule>? = null,
        useReplace: Boolean = true,
        replaceBook: ReplaceBook? = null
    ): String {
        if (!useReplace || replaceRules.isNullOrEmpty()) return title
        var shown = title
        for (rule in replaceRules) {
            if (!rule.isEnabled || rule.pattern.isEmpty() || (replaceBook != null && !replaceBook.inScope(rule))) continue
            shown = if (rule.isRegex) {
                runCatching { shown.replace(Regex(rule.pattern), rule.replacement) }.getOrDefault(shown)
            } else {
                shown.replace(rule.pattern, rule.replacement)
            }
        }
        return shown.ifBlank { title }
    }

    fun setVip(vip: Boolean) {
        this.vip = vip
    }
}
