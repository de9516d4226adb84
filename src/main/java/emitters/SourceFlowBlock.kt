package emitters

import app.lambda.ReadBookController
import io.legado.app.data.entities.BookSource
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * Emits the sources to search, one by one, picked by kind: 1 every source; 2 (the reader's
 * automatic source change) every source but the one the book being read comes from.
 */
class SourceFlowBlock(
    private val kind: Int,
    private val sources: List<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val skipped = if (kind == 2) ReadBookController.book?.origin else null
        for (source in sources) {
            if ((source as BookSource).bookSourceUrl != skipped) {
                collector.emit(source)
            }
        }
    }
}
