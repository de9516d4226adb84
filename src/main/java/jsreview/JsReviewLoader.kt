package jsreview

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.model.analyzeRule.AnalyzeRule
import io.legado.app.model.analyzeRule.ReviewRuleParser.DetailItem
import io.legado.app.model.analyzeRule.ReviewRuleParser.SummaryResult
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Paragraph comments of a JS source: its script (mainJs) defines reviewSummary(book, chapter),
 * reviewDetail(book, chapter, paraIndex, paraData, page) and reviewQuote(book, chapter, paraIndex,
 * paraData, reviewId, page), each returning JSON text (java, book, chapter and source bound; java
 * has ajax). The summary is an object of paragraph number -> count; a detail page is
 * {"items": [...], "cursor": ...} or a list of items; replies are a list. An item has the fields
 * of DetailItem (content, id, name, avatar, time, likeCount, replyCount, replies, ...).
 */
object JsReviewLoader {
    const val SUMMARY_FUNCTION = "reviewSummary"
    const val DETAIL_FUNCTION = "reviewDetail"
    const val QUOTE_FUNCTION = "reviewQuote"

    /** Whether a source's script has the quote function, by cacheKey. */
    val hasQuoteCache = ConcurrentHashMap<String, Boolean>()

    /** A page of comments the script gave and the cursor of the next. */
    class PageInfo(val items: List<DetailItem>, val cursor: String?)

    /** The cache key of a source's script: its key and the script's hash. */
    fun cacheKey(source: BookSource): String = source.bookSourceUrl + "#" + (source.mainJs?.hashCode() ?: 0)

    private fun call(
        source: BookSource, book: Book, chapter: BookChapter, function: String, args: List<Pair<String, Any?>>,
        context: CoroutineContext = EmptyCoroutineContext
    ): JsonElement? {
        val mainJs = source.mainJs ?: return null
        if (!JsFunctionChecker.defines(mainJs, listOf(function))) return null
        val bindings = HashMap<String, Any?>()
        val java = AnalyzeRule(book, source)
        java.chapter = chapter
        bindings["java"] = java
        bindings["book"] = book
        bindings["chapter"] = chapter
        bindings["source"] = source
        for ((name, value) in args) bindings[name] = value
        val call = function + "(" + (listOf("book", "chapter") + args.map { it.first }).joinToString(", ") + ")"
        val result = AnalyzeRule.runJs("$mainJs\n;$call", bindings, source.jsLib, context) ?: return null
        val text = result.toString().trim()
        if (text.isEmpty()) return null
        return JsonParser.parseString(text)
    }

    /** The chapter's comment counts; null when the script has no summary function or gives none. */
    fun loadSummary(source: BookSource, book: Book, chapter: BookChapter): SummaryResult? {
        val json = call(source, book, chapter, SUMMARY_FUNCTION, emptyList()) ?: return null
        if (!json.isJsonObject) return null
        val counts = LinkedHashMap<Int, Int>()
        val keys = LinkedHashMap<Int, String>()
        for ((key, value) in json.asJsonObject.entrySet()) {
            val index = key.trim().toIntOrNull() ?: continue
            val count = runCatching { value.asInt }.getOrNull() ?: continue
            if (count <= 0) continue
            counts[index] = count
            keys[index] = key
        }
        return SummaryResult(counts, keys)
    }

    /** A page of a paragraph's comments; null when the script gives none. */
    fun loadDetail(
        source: BookSource, book: Book, chapter: BookChapter, paraIndex: Int, paraData: String, page: Int
    ): PageInfo? {
        val json = call(source, book, chapter, DETAIL_FUNCTION,
            listOf("paraIndex" to paraIndex, "paraData" to paraData, "page" to page)) ?: return null
        return when {
            json.isJsonArray -> PageInfo(items(json.asJsonArray), null)
            json.isJsonObject -> {
                val obj = json.asJsonObject
                val items = obj.get("items")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
                PageInfo(items(items), string(obj, "cursor"))
            }
            else -> null
        }
    }

    /** A page of a comment's replies; null when the script gives none. */
    fun loadReplies(
        source: BookSource, book: Book, chapter: BookChapter, paraIndex: Int, paraData: String, reviewId: String,
        page: Int
    ): List<DetailItem>? {
        val json = call(source, book, chapter, QUOTE_FUNCTION,
            listOf("paraIndex" to paraIndex, "paraData" to paraData, "reviewId" to reviewId, "page" to page))
            ?: return null
        return if (json.isJsonArray) items(json.asJsonArray) else null
    }

    private fun string(obj: JsonObject, name: String): String? =
        obj.get(name)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }

    private fun int(obj: JsonObject, name: String): Int? =
        obj.get(name)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asInt }.getOrNull() }

    private fun items(array: JsonArray): List<DetailItem> = array.filter { it.isJsonObject }.map {
        val obj = it.asJsonObject
        DetailItem(
            id = string(obj, "id"),
            avatar = string(obj, "avatar"),
            name = string(obj, "name"),
            replyToName = string(obj, "replyToName"),
            badges = obj.get("badges")?.takeIf { b -> b.isJsonArray }?.asJsonArray?.filter { b -> b.isJsonPrimitive }?.map { b -> b.asString } ?: emptyList(),
            content = string(obj, "content"),
            imageUrl = string(obj, "imageUrl"),
            audioUrl = string(obj, "audioUrl"),
            time = string(obj, "time"),
            likeCount = int(obj, "likeCount"),
            replyCount = int(obj, "replyCount"),
            replies = obj.get("replies")?.takeIf { r -> r.isJsonArray }?.let { r -> items(r.asJsonArray) } ?: emptyList()
        )
    }
}
