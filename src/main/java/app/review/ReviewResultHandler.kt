package app.review

import app.reader2.ReviewDialog
import app.reader2.ReviewPageResult
import app.util.loadReviews
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The load job's success on the main thread: the page goes into the dialog (a reset unless loadMore). */
class ReviewResultHandler(
    private val loadMore: Boolean,
    private val dialog: ReviewDialog,
    private val page: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope, Any?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, result: Any?) {
        dialog.loadReviews(!loadMore, result as ReviewPageResult?, page)
    }
}
