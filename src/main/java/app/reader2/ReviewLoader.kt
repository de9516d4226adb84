package app.reader2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The dialog's load job: page pg of paragraph pn's comments (ReviewDetailLoader), as a
 * ReviewPageResult; null when the reader moved on or the rule changed.
 */
class ReviewLoader(
    private val dialog: ReviewDialog,
    private val pn: Int,
    private val pg: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> ReviewPageResult? {

    override suspend fun invoke(scope: CoroutineScope): ReviewPageResult? {
        val page = ReviewDetailLoader(dialog, pn, pg).load(scope) ?: return null
        return ReviewPageResult(
            page.items,
            page.cursor,
            page.items.isNotEmpty() && !page.cursor.isNullOrBlank(),
            page.hasQuote,
            page.source
        )
    }
}
