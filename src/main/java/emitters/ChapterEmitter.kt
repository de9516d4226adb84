package emitters

import io.legado.app.data.entities.BookChapter
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Hands the values of a chapter's flow on to downstream, picked by kind: 2 numbers them from 0 in
 * counter and emits each as (chapter, number, value).
 */
class ChapterEmitter(
    private val downstream: FlowCollector<Any?>,
    private val counter: Ref.IntRef,
    private val chapter: BookChapter,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            2 -> downstream.emit(Triple(chapter, counter.element++, value))
            else -> throw IllegalStateException("ChapterEmitter kind $kind")
        }
    }
}
