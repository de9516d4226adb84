package bookhelp

/** Book names and authors as the shelf keeps them: trimmed, inner whitespace collapsed, labels removed. */
object BookFormatter {
    private val space = Regex("\\s+")
    private val authorLabel = Regex("^\\s*(作\\s*者|author)\\s*[:：]\\s*", RegexOption.IGNORE_CASE)

    @JvmStatic
    fun formatName(name: String?): String = name?.replace(space, " ")?.trim() ?: ""

    /** The author without a leading "作者:"/"author:" label. */
    @JvmStatic
    fun formatAuthor(author: String?): String = author?.replace(authorLabel, "")?.replace(space, " ")?.trim() ?: ""
}
