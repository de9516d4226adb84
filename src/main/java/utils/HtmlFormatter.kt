package utils

import org.jsoup.parser.Parser

/**
 * Html text as plain paragraphs: line breaks and block ends become new lines, other tags and
 * blank lines are dropped, entities are decoded and each paragraph gets the indent.
 */
object HtmlFormatter {
    /** The tags that end a paragraph. */
    @JvmField
    val formatPattern = Regex("(?i)<(br|/p|/div|/h\\d|/li)\\s*/?>|</?p\\b[^>]*>|<br\\b[^>]*>")
    private val otherTags = Regex("<[^>]*>")

    @JvmStatic
    fun format(html: String?, breaks: Regex = formatPattern, indent: String = "　　"): String {
        if (html.isNullOrBlank()) return ""
        val text = Parser.unescapeEntities(html.replace(breaks, "\n").replace(otherTags, ""), false)
        return text.lines().map { it.trim().trim('　') }.filter { it.isNotEmpty() }
            .joinToString("\n") { indent + it }
    }
}
