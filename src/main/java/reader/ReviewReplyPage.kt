package reader

import io.legado.app.data.entities.BaseSource
import io.legado.app.model.analyzeRule.ReviewRuleParser.DetailItem

/** A loaded page of a comment's replies, its page number and the source. */
data class ReviewReplyPage(
    val items: List<DetailItem>,
    val page: Int,
    val source: BaseSource
)
