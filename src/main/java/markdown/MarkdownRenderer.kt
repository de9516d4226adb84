package markdown

import android.text.Spanned
import android.widget.TextView
import androidx.core.text.HtmlCompat
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

/** Renders markdown as styled text: commonmark's HTML, shown through HtmlCompat. */
class MarkdownRenderer {
    private val parser = Parser.builder().build()
    private val htmlRenderer = HtmlRenderer.builder().build()

    fun render(markdown: String): Spanned =
        HtmlCompat.fromHtml(htmlRenderer.render(parser.parse(markdown)), HtmlCompat.FROM_HTML_MODE_COMPACT)

    /** Shows text this renderer made in view. */
    fun setParsedMarkdown(view: TextView, markdown: Spanned) {
        view.text = markdown
    }
}
