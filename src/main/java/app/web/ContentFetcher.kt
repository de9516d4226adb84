package app.web

import config.AppConfig
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode
import reader.ChapterContentProcessor
import java.io.IOException
import java.net.URL

/**
 * The book-source engine's chapter text fetch, as far as the chapter cache needs it: the chapter's
 * page is fetched (its url taken against the chapter's base url, else the source's) and its text
 * read, a block element a line; with needSave it is kept in the book's cache
 * (ChapterContentProcessor). The engine's content rules (issue 22's rule engine) are not applied
 * here: a page is read as a whole.
 */
object ContentFetcher {
    private val client = OkHttpClient()

    suspend fun getContent(
        source: BookSource,
        book: Book,
        chapter: BookChapter,
        nextChapterUrl: String?,
        needSave: Boolean,
    ): String = withContext(Dispatchers.IO) {
        val base = chapter.baseUrl.ifBlank { source.bookSourceUrl }
        val url = try {
            URL(URL(base), chapter.url).toString()
        } catch (e: IOException) {
            chapter.url
        }
        val request = Request.Builder().url(url)
        AppConfig.userAgent?.takeIf { it.isNotBlank() }?.let { request.header("User-Agent", it) }
        val body = client.newCall(request.build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("GET $url: ${response.code}")
            }
            response.body?.string() ?: ""
        }
        val content = if (body.trimStart().startsWith("<")) text(Jsoup.parse(body, url).body()) else body
        if (needSave) {
            ChapterContentProcessor.process(book, chapter, source, content)
        }
        content
    }

    /** The element's text, each block element (and br) on a line of its own, blank lines dropped. */
    private fun text(element: Element): String {
        val out = StringBuilder()
        fun walk(node: org.jsoup.nodes.Node) {
            when (node) {
                is TextNode -> out.append(node.text())
                is Element -> {
                    val block = node.isBlock || node.normalName() == "br"
                    if (block) out.append('\n')
                    node.childNodes().forEach { walk(it) }
                    if (block) out.append('\n')
                }
            }
        }
        walk(element)
        return out.lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString("\n")
    }
}
