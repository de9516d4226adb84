package reader

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A chapter title step on the main thread picked by kind: 0 has the view show the title again. */
class ChapterTitleTask(
    private val view: ChapterTitleView,
    private val continuation: Continuation<Any?>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> view.upChapterTitle()
        else -> throw IllegalStateException("ChapterTitleTask kind $kind")
    }
}
