package io.legado.app.model.analyzeRule

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.rule.ReviewRule
import kotlin.coroutines.CoroutineContext

/**
 * Reads a source's paragraph comments with its ReviewRule: the summary of a chapter (which
 * paragraphs have comments, and how many) and the comments themselves (DetailItem).
 */
object ReviewRuleParser {

    /** Comment counts of a chapter's paragraphs: paragraph number -> count, and -> its key text. */
    class SummaryResult(
        val counts: Map<Int, Int>,
        val keys: Map<Int, String>
    )

    /** One comment or reply. */
    data class DetailItem(
        val id: String? = null,
        val avatar: String? = null,
        val name: String? = null,
        val replyToName: String? = null,
        val badges: List<String> = emptyList(),
        val content: String? = null,
        val imageUrl: String? = null,
        val audioUrl: String? = null,
        val time: String? = null,
        val likeCount: Int? = null,
        val replyCount: Int? = null,
        val replies: List<DetailItem> = emptyList()
    )

    /** The rule made for a page: its url as base, the source, book and chapter, and the variables. */
    fun analyzeRule(
        body: String,
        url: String,
        source: BookSource,
        book: Book,
        chapter: BookChapter,
        coroutineContext: CoroutineContext,
        variables: Map<String, String>
    ): AnalyzeRule {
        val rule = AnalyzeRule(book, source)
        rule.chapter = chapter
        AnalyzeRule.setCoroutineContext(rule, coroutineContext)
        for ((k, v) in variables) rule.put(k, v)
        return rule.setContent(body, url)
    }

    /**
     * The summary page's entries with a paragraph number and a positive count; null when the rule
     * has no summary list.
     */
    fun parseSummary(
        body: String,
        rule: ReviewRule,
        url: String,
        source: BookSource,
        book: Book,
        chapter: BookChapter,
        coroutineContext: CoroutineContext
    ): SummaryResult? {
        val listRule = rule.summaryListRule?.takeIf { it.isNotBlank() } ?: return null
        val analyzeRule = analyzeRule(body, url, source, book, chapter, coroutineContext, emptyMap())
        val counts = LinkedHashMap<Int, Int>()
        val keys = LinkedHashMap<Int, String>()
        for (element in analyzeRule.getElements(listRule)) {
            val item = AnalyzeRule(book, source).also {
                it.chapter = chapter
                AnalyzeRule.setCoroutineContext(it, coroutineContext)
            }.setContent(element, url)
            val index = item.getString(rule.summaryIndexRule).trim().toIntOrNull() ?: continue
            val count = item.getString(rule.summaryCountRule).trim().toIntOrNull() ?: continue
            if (count <= 0) continue
            counts[index] = count
            keys[index] = index.toString()
        }
        return SummaryResult(counts, keys)
    }

    /**
     * The comments of a page: each element of listRule read with the field rules (those left
     * blank give null); elements with no content are dropped.
     */
    fun parseItems(
        analyzeRule: AnalyzeRule,
        url: String,
        source: BookSource,
        book: Book,
        listRule: String,
        idRule: String?,
        contentRule: String?,
        nameRule: String?,
        replyToNameRule: String?,
        avatarRule: String?,
        timeRule: String?,
        likeRule: String?,
        replyCountRule: String?,
        imageRule: String?,
        audioRule: String?,
        badgesRule: String?
    ): List<DetailItem> {
        val items = ArrayList<DetailItem>()
        for (element in analyzeRule.getElements(listRule)) {
            val item = AnalyzeRule(book, source).setContent(element, url)
            fun field(rule: String?, isUrl: Boolean = false): String? =
                if (rule.isNullOrBlank()) null else item.getString(rule, isUrl).trim().takeIf { it.isNotEmpty() }
            val content = field(contentRule) ?: continue
            items.add(
                DetailItem(
                    id = field(idRule),
                    avatar = field(avatarRule, true),
                    name = field(nameRule),
                    replyToName = field(replyToNameRule),
                    badges = if (badgesRule.isNullOrBlank()) emptyList()
                    else item.getStringList(badgesRule).orEmpty().map { it.trim() }.filter { it.isNotEmpty() },
                    content = content,
                    imageUrl = field(imageRule, true),
                    audioUrl = field(audioRule, true),
                    time = field(timeRule),
                    likeCount = field(likeRule)?.toIntOrNull(),
                    replyCount = field(replyCountRule)?.toIntOrNull()
                )
            )
        }
        return items
    }
}
