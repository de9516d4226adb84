package review

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.rule.ReviewRule
import io.legado.app.model.analyzeRule.ReviewRuleParser
import io.legado.app.model.analyzeRule.ReviewRuleParser.DetailItem
import kotlin.coroutines.CoroutineContext

/** Parses the pages of a paragraph's comments and of a comment's replies with a ReviewRule. */
object ReviewParser {

    /** A page of comments and where the next page is (null: no further page). */
    class DetailLoadResult(val items: List<DetailItem>, val cursor: String?)

    /**
     * The comments of a detail page. The next page is the url the cursor rule gives, else the
     * next-page url rule (read again with the next page number), while this page had comments.
     */
    fun parseDetail(
        body: String,
        rule: ReviewRule,
        nextPageDetailUrl: String?,
        url: String,
        source: BookSource,
        book: Book,
        chapter: BookChapter,
        coroutineContext: CoroutineContext,
        paraIndex: String,
        paraData: String,
        page: String
    ): DetailLoadResult {
        val analyzeRule = ReviewRuleParser.analyzeRule(body, url, source, book, chapter, coroutineContext,
            mapOf("paraIndex" to paraIndex, "paraData" to paraData, "page" to page))
        val items = ReviewRuleParser.parseItems(
            analyzeRule, url, source, book, rule.detailListRule ?: "", rule.detailIdRule, rule.detailContentRule,
            rule.detailNameRule, null, rule.detailAvatarRule, rule.detailTimeRule, rule.detailLikeRule,
            rule.detailReplyCountRule, rule.detailImageRule, rule.detailAudioRule, rule.detailBadgesRule
        )
        val cursor = if (items.isEmpty()) null
        else rule.detailNextCursorRule?.takeIf { it.isNotBlank() }
            ?.let { analyzeRule.getString(it, true).trim().takeIf { next -> next.isNotEmpty() } }
            ?: nextPageDetailUrl
        return DetailLoadResult(items, cursor)
    }

    /** The replies of a reply page. */
    fun parseReplies(
        body: String,
        rule: ReviewRule,
        url: String,
        source: BookSource,
        book: Book,
        chapter: BookChapter,
        coroutineContext: CoroutineContext,
        paraIndex: String,
        paraData: String,
        page: String
    ): List<DetailItem> {
        val analyzeRule = ReviewRuleParser.analyzeRule(body, url, source, book, chapter, coroutineContext,
            mapOf("paraIndex" to paraIndex, "paraData" to paraData, "page" to page))
        return ReviewRuleParser.parseItems(
            analyzeRule, url, source, book, rule.replyListRule ?: "", rule.replyIdRule, rule.replyContentRule,
            rule.replyNameRule, rule.replyToNameRule, null, rule.replyTimeRule, null, null, null, null, null
        )
    }
}
