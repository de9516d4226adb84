/*
 * Loads one page of paragraph reviews from the reader's current book source. It first checks that
 * the dialog parameters still match ReadBookController's current source and book, and that the
 * chapter exists in the database. Any mismatch or missing piece returns null instead of throwing.
 * Script sources delegate to JsReviewLoader. Rule-based sources build a request through
 * AnalyzeUrl, fetch the body and parse it with ReviewParser. Both paths produce a ReviewDetailPage
 * that carries items, the next cursor, a pagination flag and whether replies (quotes) can be
 * loaded.
 */
package app.reader2

import app.lambda.ReadBookController
import io.legado.app.model.analyzeRule.AnalyzeUrl
import jsreview.JsFunctionChecker
import jsreview.JsReviewLoader
import kotlinx.coroutines.CoroutineScope
import reader.ReviewDetailPage
import app.reader2.ReviewDialog
import review.ReviewParser
import data.AppDb

/**
 * page values above 1 are treated as follow-up pages, which use a cursor or the next-page rule
 * instead of the base detail URL.
 */
class ReviewDetailLoader(
    private val params: ReviewDialog,
    private val paraIndex: Int,
    private val page: Int
) {

    suspend fun load(scope: CoroutineScope): ReviewDetailPage? {
        val source = ReadBookController.bookSource
        if (source == null || source.key != params.sourceKey) return null
        val book = ReadBookController.book
        if (book == null || book.bookUrl != params.bookUrl) return null
        val chapter = AppDb.get().getChapterDao()
            .getChapter(params.chapterIndex, book.bookUrl) ?: return null
        val paraData = params.paragraphData

        if (source.isJsSource) {
            // The script's hash must equal the ruleHash saved in the dialog parameters. If the
            // script differs, the load returns null.
            if (source.mainJs.hashCode() != params.ruleHash) return null
            val pageInfo = JsReviewLoader.loadDetail(source, book, chapter, paraIndex, paraData, page) ?: return null
            val items = pageInfo.items
            val baseCursor = pageInfo.cursor
            // Whether the script defines the quote function is cached per source
            val cacheKey = JsReviewLoader.cacheKey(source)
            // A cache miss gives null, which triggers the function check below and stores its
            // result under the same key.
            val cachedQuote = JsReviewLoader.hasQuoteCache.get(cacheKey) as Boolean?
            val hasQuote = cachedQuote ?: JsFunctionChecker.defines(source.mainJs ?: "", JsFunctionChecker.quoteFunctions).also {
                JsReviewLoader.hasQuoteCache.put(cacheKey, it)
            }
            // Script sources always report simulated pagination as true.
            return ReviewDetailPage(items, baseCursor, true, hasQuote, source)
        }

        val rule = source.ruleReview ?: return null
        // A disabled rule, or one whose hashCode differs from the saved ruleHash, yields null.
        if (!rule.enabled || rule.hashCode() != params.ruleHash) return null
        val detailUrl = rule.reviewDetailUrl ?: return null
        if (detailUrl.isBlank()) return null
        val nextPageDetailUrl = rule.reviewDetailNextPageUrl?.takeIf { it.isNotBlank() }

        val cursor = params.nextCursor?.takeIf { it.isNotBlank() }
        // A page after the first with neither a cursor nor a next-page rule has no URL to fetch,
        // so it returns null.
        if (page > 1 && cursor == null && nextPageDetailUrl == null) return null

        // Later pages prefer the cursor from the previous page, then the next-page rule
        val effectiveUrl = when {
            // For example, page 2 with cursor "c" requests "c". Page 2 with no cursor but a
            // next-page rule requests that rule. Page 1 always requests detailUrl, even if a
            // cursor is present.
            page > 1 && !cursor.isNullOrBlank() -> cursor
            page > 1 && nextPageDetailUrl != null -> nextPageDetailUrl
            else -> detailUrl
        }
        val detailListRule = rule.detailListRule
        if (detailListRule.isNullOrBlank()) return null
        val detailContentRule = rule.detailContentRule
        if (detailContentRule.isNullOrBlank()) return null

        val paraIndexStr = paraIndex.toString()
        // These string variables are handed to AnalyzeUrl so the URL rule can reference the
        // paragraph index, the paragraph data and the page number.
        val variableMap = mapOf(
            "paraIndex" to paraIndexStr,
            "paraData" to paraData,
            "page" to page.toString()
        )
        val analyzeUrl = AnalyzeUrl(
            mUrl = effectiveUrl,
            page = page,
            baseUrl = chapter.url,
            chapter = chapter,
            source = source,
            book = book,
            coroutineContext = scope.coroutineContext,
            variableMap = variableMap
        )
        val response = analyzeUrl.getStrResponseAwait(null, null, false)
        // A null body becomes an empty string, so parsing still runs rather than returning null
        // here.
        val resBody = response.body ?: ""

        // analyzeUrl.url, the resolved request URL, is passed on rather than the raw rule string.
        val loadResult = ReviewParser.parseDetail(
            resBody,
            rule,
            nextPageDetailUrl,
            analyzeUrl.url,
            source,
            book,
            chapter,
            scope.coroutineContext,
            paraIndexStr,
            paraData,
            page.toString()
        )
        val result = loadResult.items
        val cursorAfter = loadResult.cursor
        // Pagination is flagged only when the source defines a next-page detail rule.
        val needSimulatedPagination = nextPageDetailUrl != null
        // Replies count as available only when the quote URL, reply list rule and reply content
        // rule are all non-blank.
        val hasQuote = !rule.reviewQuoteUrl.isNullOrBlank() &&
            !rule.replyListRule.isNullOrBlank() &&
            !rule.replyContentRule.isNullOrBlank()

        return ReviewDetailPage(result, cursorAfter, needSimulatedPagination, hasQuote, source)
    }

}
