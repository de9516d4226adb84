package app.reader2

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.model.analyzeRule.AnalyzeUrl
import io.legado.app.model.analyzeRule.ReviewRuleParser
import io.legado.app.model.analyzeRule.ReviewRuleParser.SummaryResult
import jsreview.JsFunctionChecker
import jsreview.JsReviewLoader
import kotlinx.coroutines.CoroutineScope

/**
 * The reader's summary job: which paragraphs of a chapter have comments, and how many. A JS
 * source's script gives it (reviewSummary), a rule source's summary page (summaryUrl, read with
 * ReviewRuleParser). ReadBookActivity hands the result on as ReadBookLoadTask (JS) does.
 */
class ReviewSummaryLoader(
    private val source: BookSource,
    private val book: Book,
    private val chapter: BookChapter
) : suspend (CoroutineScope) -> SummaryResult? {

    override suspend fun invoke(scope: CoroutineScope): SummaryResult? {
        if (source.isJsSource) return JsReviewLoader.loadSummary(source, book, chapter)
        val rule = source.ruleReview ?: return null
        val summaryUrl = rule.summaryUrl?.takeIf { it.isNotBlank() } ?: return null
        val analyzeUrl = AnalyzeUrl(
            mUrl = summaryUrl,
            baseUrl = chapter.url,
            chapter = chapter,
            source = source,
            book = book,
            coroutineContext = scope.coroutineContext
        )
        val body = analyzeUrl.getStrResponseAwait(null, null, false).body ?: ""
        return ReviewRuleParser.parseSummary(body, rule, analyzeUrl.url, source, book, chapter, scope.coroutineContext)
    }

    companion object {
        /**
         * The hash the review dialog checks its source by (the script's for a JS source, the
         * review rule's otherwise); null when the source has no summary to give (no review icons).
         */
        @JvmStatic
        fun ruleHash(source: BookSource): Int? {
            if (source.isJsSource) {
                val mainJs = source.mainJs ?: return null
                if (!JsFunctionChecker.defines(mainJs, listOf(JsReviewLoader.SUMMARY_FUNCTION))) return null
                return mainJs.hashCode()
            }
            val rule = source.ruleReview ?: return null
            if (!rule.enabled || rule.summaryUrl.isNullOrBlank() || rule.summaryListRule.isNullOrBlank()) return null
            return rule.hashCode()
        }
    }
}
