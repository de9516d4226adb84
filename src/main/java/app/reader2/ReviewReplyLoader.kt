/*
 * Loads one page of replies to a single review, following the same checks as the detail loader.
 * The dialog's source key, book URL and chapter must match the current reader state, and the rule
 * or script hash must equal the saved ruleHash. Script sources return JsReviewLoader's replies
 * wrapped in a page. Rule-based sources need a quote URL plus reply list and content rules. They
 * fetch the body through AnalyzeUrl and parse it with ReviewParser, and a null or blank body shows
 * a toast and yields null.
 */
package app.reader2

import com.shp.novelassistant.R
import app.lambda.ReadBookController
import io.legado.app.model.analyzeRule.AnalyzeUrl
import jsreview.JsReviewLoader
import kotlinx.coroutines.CoroutineScope
import app.reader2.ReviewDialog
import reader.ReviewReplyPage
import review.ReviewParser
import data.AppDb
import app.book.coroutine.ToastUtils
import splitties.init.appCtx

class ReviewReplyLoader(
    private val params: ReviewDialog,
    private val reviewId: String,
    private val page: Int
) {

    suspend fun load(scope: CoroutineScope): ReviewReplyPage? {
        val source = ReadBookController.bookSource
        if (source == null || source.key != params.sourceKey) return null
        val book = ReadBookController.book
        if (book == null || book.bookUrl != params.bookUrl) return null
        val chapter = AppDb.get().getChapterDao()
            .getChapter(params.chapterIndex, book.bookUrl) ?: return null

        if (source.isJsSource) {
            if (source.mainJs.hashCode() != params.ruleHash) return null
            // A null result from the script loader passes through as null. Otherwise the requested
            // page number is stored with the items.
            return JsReviewLoader.loadReplies(source, book, chapter, params.paragraphNum, params.paragraphData, reviewId, page)
                ?.let { ReviewReplyPage(it, page, source) }
        }

        val rule = source.ruleReview ?: return null
        // A disabled rule or a hash mismatch returns null, so replies are only fetched with the
        // same rule the dialog was opened with.
        if (!rule.enabled || rule.hashCode() != params.ruleHash) return null
        val quoteUrl = rule.reviewQuoteUrl ?: return null
        if (quoteUrl.isBlank()) return null
        val rListRule = rule.replyListRule
        if (rListRule.isNullOrBlank()) return null
        val rContentRule = rule.replyContentRule
        if (rContentRule.isNullOrBlank()) return null

        // The paragraph index here comes from params.paragraphNum, because this class takes no
        // separate index.
        val paraIndexStr = params.paragraphNum.toString()
        // reviewId is exposed to the quote URL rule alongside the paragraph and page variables.
        val variableMap = mapOf(
            "paraIndex" to paraIndexStr,
            "paraData" to params.paragraphData,
            "reviewId" to reviewId,
            "page" to page.toString()
        )
        val analyzeUrl = AnalyzeUrl(
            mUrl = quoteUrl,
            page = page,
            baseUrl = chapter.url,
            chapter = chapter,
            source = source,
            book = book,
            coroutineContext = scope.coroutineContext,
            variableMap = variableMap
        )
        val response = analyzeUrl.getStrResponseAwait(null, null, false)
        val resBody = response.body
        // Unlike the detail loader, which parses an empty string, a null or blank body here skips
        // parsing entirely.
        if (!resBody.isNullOrBlank()) {
            val result = ReviewParser.parseReplies(
                resBody,
                rule,
                analyzeUrl.url,
                source,
                book,
                chapter,
                scope.coroutineContext,
                paraIndexStr,
                params.paragraphData,
                page.toString()
            )
            return ReviewReplyPage(result, page, source)
        }
        ToastUtils.showToastText(appCtx, params.getString(R.string.content_empty), 0)
        return null
    }
}
