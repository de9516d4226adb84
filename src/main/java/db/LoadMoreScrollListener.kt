package db

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reader2.ReviewDialog

/**
 * Loads the review dialog's next page when the list is scrolled down to within threshold rows of
 * its end (the dialog drops the call while a page loads or when there is none).
 */
class LoadMoreScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val threshold: Int,
    private val dialog: ReviewDialog
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || dialog.loading || !dialog.hasMore) return
        val last = layoutManager.findLastVisibleItemPosition()
        if (last >= layoutManager.itemCount - 1 - threshold) {
            dialog.loadReviews(dialog.paragraphNum, dialog.page + 1, loadMore = true)
        }
    }
}
