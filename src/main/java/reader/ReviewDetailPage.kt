package reader

import io.legado.app.data.entities.BaseSource
import io.legado.app.model.analyzeRule.ReviewRuleParser.DetailItem

/**
 * A loaded page of a paragraph's comments: the comments, the next page's cursor, whether pages go
 * on by a next-page rule (simulated pagination), whether replies can be read (hasQuote) and the
 * source they came from.
 */
data class ReviewDetailPage(
    val items: List<DetailItem>,
    val cursor: String?,
    val needSimulatedPagination: Boolean,
    val hasQuote: Boolean,
    val source: BaseSource
)
