/*
 * Merges one fetched page of reviews into a ReviewDialog. It updates the source and paging cursor,
 * removes duplicate replies, and appends or merges items. Every path clears loading, and page and
 * list update unless the page was empty or a reset added nothing.
 */
package app.util

import com.shp.novelassistant.R
import utils.visible
import io.legado.app.model.analyzeRule.ReviewRuleParser.DetailItem
import app.reader2.ReviewPageResult
import app.reader2.ReviewDialog

internal suspend fun ReviewDialog.loadReviews(
    reset: Boolean,
    result: ReviewPageResult?,
    nextPage: Int,
) {
    // The loading indicator goes once a page is in.
    binding.progressBar.hide()
    result?.source?.let { source = it }
    if (result != null) {
        expandReplies = result.expandReplies
    }
    val newItems = result?.items ?: emptyList()
    val cursor = result?.nextCursor
    // A page that reports more results but gives a blank cursor ends paging. A last page only
    // clears the cursor and leaves hasMore unchanged.
    if (result != null && result.hasMore) {
        nextCursor = cursor
        if (cursor.isNullOrBlank()) {
            hasMore = false
        }
    } else if (result != null) {
        nextCursor = null
    }
    // An empty first page stops paging and shows the empty text.
    if (newItems.isEmpty() && reset) {
        hasMore = false
        binding.tvMsg.text = getString(R.string.content_empty)
        binding.tvMsg.visible()
        loading = false
        return
    }
    // A later empty page stops paging but keeps the current list.
    if (newItems.isEmpty()) {
        hasMore = false
        loading = false
        return
    }
    var added = 0
    for (item in newItems) {
        val key = ReviewDialog.buildKey(item, false)
        var replies = item.replies
        if (replies.isNotEmpty()) {
            // Drop replies whose key has already been seen
            val seen = HashSet<String>(replies.size)
            val unique = ArrayList<DetailItem>(replies.size)
            for (reply in replies) {
                if (seen.add(ReviewDialog.buildKey(reply, true))) {
                    unique.add(reply)
                }
            }
            replies = unique
        }
        val normalized = item.copy(replies = replies)
        // itemsByKey maps a key to its index in details, so a repeated review merges into its
        // earlier entry.
        val index = itemsByKey[key]
        if (index == null) {
            details.add(normalized)
            itemsByKey[key] = details.size - 1
        } else {
            val existing = details[index]
            val mergedReplies = ReviewDialog.mergeDetailItems(existing.replies, normalized.replies)
            // The larger count wins and zero becomes null, so 3 and null give 3. If replies and
            // count are both unchanged, the item is skipped.
            val replyCount = maxOf(existing.replyCount ?: 0, normalized.replyCount ?: 0).takeIf { it > 0 }
            if (mergedReplies.size == existing.replies.size && replyCount == existing.replyCount) {
                continue
            }
            details[index] = existing.copy(replyCount = replyCount, replies = mergedReplies)
        }
        added += 1
    }
    // A reset whose items were all duplicates returns without advancing page.
    if (added == 0 && reset) {
        hasMore = false
        loading = false
        return
    }
    page = nextPage
    rebuildList()
    loading = false
}
