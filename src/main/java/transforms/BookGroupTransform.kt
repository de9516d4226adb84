package transforms

import kotlin.coroutines.Continuation

/**
 * Two-value combines of the "all books" shelf page (its arity and continuation are the shape of a
 * compiled suspend lambda; neither is used), by kind. 6: the page's books and the groups holding
 * books become the (books, group rows) pair. 5: that pair and the page's group state (whether the
 * group rows are shown): without it the rows are left out. Another kind throws IllegalStateException.
 */
class BookGroupTransform(
    private val arity: Int,
    private val completion: Continuation<Any?>?,
    private val kind: Int,
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(first: Any?, second: Any?): Any? =
        when (kind) {
            6 -> Pair(first as List<*>, second as List<*>)
            5 -> {
                val page = first as Pair<*, *>
                if (second == true) page else Pair(page.first, emptyList<Any?>())
            }
            else -> throw IllegalStateException("BookGroupTransform kind $kind")
        }
}
