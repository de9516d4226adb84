package markdown

import android.text.Spanned
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Renders markdown as styled text: headings (#), fenced code (```), list items (-, *, +),
 * paragraphs (parted by blank lines), and inline `code`, **bold**, *italic* and [links](url).
 */
class MarkdownRenderer {

    fun render(markdown: String): Spanned =
        HtmlCompat.fromHtml(toHtml(markdown), HtmlCompat.FROM_HTML_MODE_COMPACT)

    /** Shows text this renderer made in view. */
    fun setParsedMarkdown(view: TextView, markdown: Spanned) {
        view.text = markdown
    }

    private fun toHtml(markdown: String): String {
        val html = StringBuilder()
        val paragraph = ArrayList<String>()
        var inCode = false
        fun endParagraph() {
            if (paragraph.isNotEmpty()) {
                html.append("<p>").append(paragraph.joinToString(" ") { inline(it) }).append("</p>")
                paragraph.clear()
            }
        }
        for (raw in markdown.lines()) {
            val line = raw.trimEnd()
            if (line.trimStart().startsWith("```")) {
                endParagraph()
                inCode = !inCode
                continue
            }
            if (inCode) {
                html.append("<tt>").append(escape(line)).append("</tt><br>")
                continue
            }
            val heading = Regex("^(#{1,6})\\s+(.*)$").find(line)
            val item = Regex("^\\s*[-*+]\\s+(.*)$").find(line)
            when {
                line.isBlank() -> endParagraph()
                heading != null -> {
                    endParagraph()
                    val level = heading.groupValues[1].length
                    html.append("<h$level>").append(inline(heading.groupValues[2])).append("</h$level>")
                }
                item != null -> {
                    endParagraph()
                    html.append("&#8226; ").append(inline(item.groupValues[1])).append("<br>")
                }
                else -> paragraph.add(line.trim())
            }
        }
        endParagraph()
        return html.toString()
    }

    private fun escape(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    private fun inline(text: String): String = escape(text)
        .replace(Regex("`([^`]+)`"), "<tt>$1</tt>")
        .replace(Regex("\\*\\*([^*]+)\\*\\*"), "<b>$1</b>")
        .replace(Regex("(?<![*\\w])[*_]([^*_]+)[*_](?![*\\w])"), "<i>$1</i>")
        .replace(Regex("\\[([^\\]]+)]\\(([^)\\s]+)\\)"), "<a href=\"$2\">$1</a>")
}
