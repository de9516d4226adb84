package app.book.coroutine

import androidx.lifecycle.Lifecycle
import com.shp.novelassistant.R
import dao.BookDaoImpl
import dao.BookQuery
import dao.MappedFlow
import database.AppDatabaseHolder
import handlers.FlowErrorHandler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import paging.PagedBooksCollector
import paging.PagedBooksFlow
import app.paging.PagedListHost
import source.SourceOwnerService
import source.SourceQueueBlock
import source.SourceQueueHandler
import source.SourceQueueTransform
import transforms.BookGroupTransform

/**
 * Runs one suspend body chosen by kind. The type of owner and the meaning of sessionKey depend on
 * kind: a delay in ms, a task key, a session key or a group id. Kinds 0, 1, 3, 4 and the last are
 * built in src/main/java under the same name.
 */
internal class ReadAloudCoroutine(
    private val kind: Int,
    private val owner: Any,
    private val sessionKey: Long,
    private var label: Int
) {
    suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val continuation = owner as CancellableContinuation<Any?>
                kotlinx.coroutines.delay(sessionKey)
                // Fails the waiter only if the block has not resumed it already. The finishing
                // block makes the same check, so whichever side ends first decides the result.
                if (!continuation.isCompleted) {
                    val e = io.legado.app.utils.TimeoutCancellationException(
                        "Timed out waiting for $sessionKey ms"
                    )
                    continuation.resumeWith(Result.failure(e))
                }
                Unit
            }

            2 -> {
                val owner = owner as SourceOwnerService
                val queueBlock = MappedFlow(SourceQueueBlock(owner, null, 2), 5)
                val merged = wq.u0_2.o(owner.getQueue(), SourceQueueTransform(null, owner), queueBlock)
                    .buffer(0)
                val started = wq.b0_2(2, SourceQueueTransform(owner, null), merged)
                val handled = wq.q_2(started, SourceQueueHandler(owner, sessionKey, null), 0)
                wq.q_2(handled, FlowErrorHandler(3, null, 5), 1).collect()
                Unit
            }

            4 -> {
                val service = owner as io.legado.app.service.HttpReadAloudService
                // For an inactive session the result is false and prepareSession is never called.
                val ok = if (!service.isSessionActive(sessionKey)) {
                    false
                } else {
                    service.prepareSession()
                    val remaining = (service.getCurrentTarget() as v3.y_2).r().o()
                    // The label must be 1..12 and the remaining count must be 0..(12 - label). For
                    // example, label 5 allows 0..7 and label 12 allows only 0.
                    1 <= label && label < 13 && remaining >= 0 && remaining <= 12 - label
                }
                ok
            }

        }
    }
}
