package app.comparators

import io.legado.app.data.entities.Book

/**
 * Book orders of the paged shelf by kind: 17 the manual order, 18 latest update first,
 * 19 latest of read and update first, 20 most recently read first.
 */
class EntryComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val x = a as Book
        val y = b as Book
        return when (kind) {
            17 -> x.order.compareTo(y.order)
            18 -> y.latestChapterTime.compareTo(x.latestChapterTime)
            19 -> maxOf(y.durChapterTime, y.latestChapterTime).compareTo(maxOf(x.durChapterTime, x.latestChapterTime))
            else -> y.durChapterTime.compareTo(x.durChapterTime)
        }
    }
}
