package app.booksource.check

import io.legado.app.data.entities.BookSource
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** Text helpers of the MCP tools: cutting long replies, picking sources by a search, listing them. */
object ToolUtils {

    @JvmField
    val writer = Writer()

    /** text cut to its first max characters. */
    @JvmStatic
    fun truncate(max: Int, text: String): String = text.take(max)

    /**
     * The sources whose name, url, group or comment contain search (case ignored); all of them for
     * a blank or missing search.
     */
    @JvmStatic
    fun filterBySearch(search: String?, sources: List<*>): ArrayList<BookSource> {
        val key = search?.trim().orEmpty()
        val hits = ArrayList<BookSource>()
        for (item in sources) {
            val source = item as BookSource
            if (key.isEmpty() || listOf(source.bookSourceName, source.bookSourceUrl, source.bookSourceGroup, source.bookSourceComment)
                    .any { it != null && it.contains(key, ignoreCase = true) }
            ) {
                hits.add(source)
            }
        }
        return hits
    }

    /** Writes tool replies: a list of sources one per line, JSON indented. */
    class Writer {
        private val json = Json { prettyPrint = true }

        /** One line per source: name, url and group (when it has one). */
        fun format(sources: List<BookSource>): String = sources.joinToString("\n") { source ->
            val group = source.bookSourceGroup
            source.bookSourceName + " | " + source.bookSourceUrl + if (group.isNullOrBlank()) "" else " | $group"
        }

        fun formatJson(element: JsonElement): String = json.encodeToString(JsonElement.serializer(), element)
    }
}
