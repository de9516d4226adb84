package app.cache.work

import io.legado.app.data.entities.Book
import io.legado.app.ui.book.cache.CacheActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Where the cache screen's lists end, by kind: 0 the books shown (with their counts), 1 the shelf
 * groups of its menu (CacheGroupOwner).
 */
class CacheCollector(
    private val activity: CacheActivity,
    private val kind: Int,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            activity.showBooks(value as List<Book>)
        } else {
            CacheGroupOwner(activity).process(value)
        }
    }
}
