package io.legado.app.data.entities

import data.appDb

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

    /** Stores the chapter again: its row in chapters is replaced by this one. */
    fun update() {
        appDb.chapterDao.insert(this)
    }

    /** Name of the file that caches the chapter's text, in its book's cache folder. */
    fun getFileName(): String = "$index.txt"

    /**
     * The title shown for the chapter: with useReplace, each of replaceRules that applies to
     * replaceBook (all when it is null) is applied to it; a rule that fails is logged and skipped.
     */
    fun getDisplayTitle(
        replaceRules: List<ReplaceRule>? = null,
        useReplace: Boolean = true,
        replaceBook: ReplaceBook? = null
    ): String {
        var displayTitle = title
        if (useReplace && replaceRules != null) {
            for (rule in replaceRules) {
                if (rule.appliesTo(replaceBook)) {
                    // A failing rule is logged and skipped, as ContentProcessor.applyRule does for the content
                    try {
                        displayTitle = rule.apply(displayTitle)
                    } catch (e: Exception) {
                        app.log.AppLog.put("Replace rule ${rule.name} failed: ${e.localizedMessage}", e)
                    }
                }
            }
        }
        return displayTitle.trim()
    }
}
