/*
 * Runs in one of two modes chosen by the constructor. In mode 0 it takes a pair of lists and, only
 * while the host still shows the same page key, stores them on the host. It then saves the adapter
 * state of the previous page, submits the merged list to the view, recomputes the counts and rows,
 * updates the loading indicator and button, and pauses briefly. In any other mode it sorts each
 * incoming list with a comparator picked by ScopeHelper.kindOf(pageKey) and forwards it to a
 * downstream sink. Mode 0 shares state through the host's fields and its pagingState.
 */
package app.paging

import android.view.View
import app.comparators.EntryComparator
import app.ordering.KeyComparator
import app.keys.SortKeySelector
import app.scope.ScopeHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind 0 means source is a PagedListHost; any other value means source is a FlowCollector sink.
 */
internal class PagingEmitter private constructor(
    private val kind: Int,
    private val source: Any,
    private val pageKey: Long,
) : FlowCollector<Any?> {

    /**
     * The host argument is not stored here; only the sink and pageKey are kept.
     */
    constructor(sink: FlowCollector<Any?>, host: PagedListHost, pageKey: Long) : this(1, sink, pageKey)

    constructor(host: PagedListHost, pageKey: Long) : this(0, host, pageKey)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val data = value as Pair<List<Any?>, List<Any?>>
                val holder = source as PagedListHost

                // Results for a page that is no longer current are dropped without changing the
                // host.
                if (holder.currentPageKey == pageKey) {
                    holder.items = data.first
                    // Placeholders are replaced only for key -100; other keys leave the existing
                    // placeholders as they are.
                    if (pageKey == -100L) holder.placeholders = data.second

                    val state = holder.pagingState.value
                    val prevPage = state.lastKey
                    if (prevPage != null) {
                        // The previous page's adapter state is cached under its own key before
                        // lastKey is overwritten below.
                        state.cache[prevPage] = state.adapter?.onSaveInstanceState()
                    }
                    state.lastKey = pageKey

                    val merged =
                        state.host.run { if (currentPageKey != -100L) items else placeholders + items }
                    state.view.value.submit(merged, null)

                    val prevCount = holder.run {
                        // For example, key -100 with 3 placeholders and 5 items gives a count of
                        // 8.
                        if (currentPageKey == -100L) placeholders.size + items.size else items.size
                    }
                    holder.totalCount = prevCount
                    val cols = holder.spanCount()
                    if (cols >= 2) {
                        val max = holder.totalCount
                        // This is a ceiling division: 8 items in 3 columns give 2 rows plus a
                        // remainder of 2, so 3 rows; with fewer than 2 columns rowCount is left
                        // unchanged.
                        val extra = max % cols
                        var rows = max / cols
                        if (extra != 0) rows++
                        holder.rowCount = rows
                    }

                    // The loading view is visible only while the list is empty.
                    holder.binding().loading.visibility =
                        if (holder.totalCount > 0) View.GONE else View.VISIBLE
                    holder.binding().button.isEnabled = holder.enabled && holder.totalCount > 0

                    // Suspending here delays the return to the upstream flow, so its next value
                    // waits about 100 ms.
                    delay(100)
                }
            }

            else -> {
                val fetchList = value as List<Any?>
                val sink = source as FlowCollector<Any?>

                // The sort order depends on the kind of page being shown.
                val sorted = when (ScopeHelper.kindOf(pageKey)) {
                    // sortedWith returns a new list and leaves fetchList unchanged.
                    1 -> fetchList.sortedWith(EntryComparator(18))
                    2 -> fetchList.sortedWith(KeyComparator(SortKeySelector(11), 16))
                    3 -> fetchList.sortedWith(EntryComparator(17))
                    4 -> fetchList.sortedWith(EntryComparator(19))
                    5 -> fetchList.sortedWith(KeyComparator(SortKeySelector(12), 17))
                    else -> fetchList.sortedWith(EntryComparator(20))
                }

                // Exactly one sorted list is emitted downstream for each upstream value.
                sink.emit(sorted)
            }
        }
    }
}
