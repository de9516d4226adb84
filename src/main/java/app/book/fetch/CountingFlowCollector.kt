/*
 * Forwards flow values to a delegate while counting them in a shared IntRef, with behaviour chosen
 * by mode. Mode 0 reports search progress for each book source, and mode 2 wraps each text part of
 * a chapter. Any other mode emits nothing.
 */
package app.book.fetch

import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import app.read.ChapterTextPart
import app.read.LayoutState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref

internal class CountingFlowCollector(
    private val counter: Ref.IntRef,
    private val delegate: FlowCollector<Any?>,
    private val target: Any?,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The counter is incremented before use, so the first source reports 1 in
                // sourceProgress.
                val count = ++counter.element
                val source = value as BookSource
                (target as BaseReaderViewModel).sourceProgress.update {
                    Pair(count, source.bookSourceName)
                }
                delegate.emit(value)
            }
            2 -> {
                // The counter is read before it is incremented, so parts are numbered from 0: the
                // first gets index 0 and leaves the counter at 1.
                val index = counter.element++
                val text = value as String
                val chapter = target as BookChapter
                delegate.emit(
                    ChapterTextPart(chapter.index, LayoutState.generation, index, text, chapter.title)
                )
            }
        }
    }
}
