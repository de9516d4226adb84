package io.legado.app.data.entities

/**
 * A book on the shelf (table books). remark is kept in the table beside the bound columns;
 * isSyncEnable is not stored.
 */
data class Book(
    var bookUrl: String = "",
    var tocUrl: String = "",
    var origin: String = "",
    var originName: String = "",
    var name: String = "",
    var author: String = "",
    var kind: String? = null,
    var customTag: String? = null,
    var coverUrl: String? = null,
    var customCoverUrl: String? = null,
    var intro: String? = null,
    var customIntro: String? = null,
    var charset: String? = null,
    var type: Int = 0,
    var group: Long = 0,
    var latestChapterTitle: String? = null,
    var latestChapterTime: Long = 0,
    var lastCheckTime: Long = 0,
    var lastCheckCount: Int = 0,
    var totalChapterNum: Int = 0,
    var durChapterTitle: String? = null,
    var durChapterIndex: Int = 0,
    var durVolumeIndex: Int = 0,
    var chapterInVolumeIndex: Int = 0,
    var durChapterPos: Int = 0,
    var durChapterTime: Long = 0,
    var wordCount: String? = null,
    var canUpdate: Boolean = true,
    var order: Int = 0,
    var originOrder: Int = 0,
    var variable: String? = null,
    var readConfig: ReadConfig? = null,
    var syncTime: Long = 0,
    var persistedCoverUrl: String? = null,
    var remark: String? = null,
    var isSyncEnable: Boolean = true
) {
    /** Per-book reading settings, stored as JSON in the readConfig column. */
    class ReadConfig(
        var kokoroCharacterVoices: MutableMap<String, Int>? = null,
        var manualReplaceRuleIds: MutableList<Long>? = null
    ) {
        /** The table of contents lists the chapters last first. */
        var reverseToc: Boolean = false
        /** The table of contents shows every volume expanded. */
        var tocExpanded: Boolean = false
        /** This book's own speak engine (same form as preference appTtsEngine); null = the app's. */
        var ttsEngine: String? = null
        /** Play speed of this audio book (0.5..3.0). */
        var playSpeed: Float = 1.0f
        /** Whether the replace rules apply to this book (on unless switched off). */
        var useReplaceRule: Boolean = true
    }

    /** The TOC page's text when the TOC is on the detail page itself (not stored). */
    @Transient
    var tocHtml: String? = null

    /** The file links of a downloadable book (type 128), read from its detail page (not stored). */
    @Transient
    var downloadUrls: List<String>? = null

    /** The intro shown for the book: the user's own (customIntro) when set, else the source's. */
    fun getDisplayIntro(): String? = if (customIntro.isNullOrEmpty()) intro else customIntro

    /** The book's reading settings; an empty set is created (and kept) on first use. */
    fun getConfig(): ReadConfig {
        val config = readConfig ?: ReadConfig()
        readConfig = config
        return config
    }

    /** The TOC order of this book (reading setting reverseToc). */
    val reverseToc: Boolean
        get() = getConfig().reverseToc

    /** Whether this book's TOC starts with all volumes expanded (reading setting tocExpanded). */
    val tocExpanded: Boolean
        get() = getConfig().tocExpanded

    /** The audio book's play speed (reading setting playSpeed); 1.0 when never set. */
    var playSpeed: Float
        get() = readConfig?.playSpeed ?: 1.0f
        set(value) {
            getConfig().playSpeed = value
        }

    /** Whether the replace rules apply to this book (reading setting useReplaceRule). */
    var useReplaceRule: Boolean
        get() = readConfig?.useReplaceRule ?: true
        set(value) {
            getConfig().useReplaceRule = value
        }

    /** A new bookmark of this book (name and author set). */
    fun createBookMark(): Bookmark = Bookmark(bookName = name, bookAuthor = author)

    /** The book's own speak engine (reading setting ttsEngine); null = the app-wide one. */
    var ttsEngine: String?
        get() = readConfig?.ttsEngine
        set(value) {
            getConfig().ttsEngine = value
        }

    /** What the replace rules' scopes are matched against for this book. */
    fun toReplaceBook(): ReplaceBook = ReplaceBook(name, origin)

    companion object {
        /** A copy of book: its fields as they are now (the reading settings object is shared). */
        @JvmStatic
        fun derive(book: Book): Book = book.copy()
    }

    /** The book's variable of key, kept in its variable column (a JSON object); null when none. */
    fun getVariable(key: String): String? = variables()[key]

    /** Keeps value as the book's variable of key; null drops it. */
    fun putVariable(key: String, value: String?) {
        val map = variables()
        if (value == null) map.remove(key) else map[key] = value
        variable = com.google.gson.Gson().toJson(map)
    }

    private fun variables(): HashMap<String, String> = variable?.let {
        runCatching {
            com.google.gson.Gson().fromJson<HashMap<String, String>>(it, object : com.google.gson.reflect.TypeToken<HashMap<String, String>>() {}.type)
        }.getOrNull()
    } ?: HashMap()
}
