package app.reader2

import io.legado.app.data.entities.BaseSource
import io.legado.app.model.analyzeRule.ReviewRuleParser.DetailItem

/**
 * A page of comments handed to the dialog: the comments, the next page's cursor, whether more
 * pages may follow, whether replies can be read (expandReplies) and the source.
 */
class ReviewPageResult(
    val items: List<DetailItem>,
    val nextCursor: String?,
    val hasMore: Boolean,
    val expandReplies: Boolean,
    val source: BaseSource?
)
