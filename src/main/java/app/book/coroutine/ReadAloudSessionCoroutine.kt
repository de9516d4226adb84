/*
 * Runs one of five coroutine bodies picked by caseIndex, with owner, payload and input cast
 * differently in each case. Case 0 races a block against ReadAloudCoroutine kind 0, and case 2
 * supplies the check targets that ReadAloudCoroutine kind 2 merges. The final branch is a loop
 * that drains synthesis requests from a channel and completes each request's result.
 */
package app.book.coroutine

import app.audio2.SynthesisRequest
import app.audio2.CheckTarget as SourceCheckItem
import app.lambda.AutoTaskManager
import app.tasks.CheckResult
import app.tasks.CheckState as CheckStatus
import data.AppDb
import io.legado.app.data.entities.BookSource
import filters.EventFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import reader.PageCollector
import reader.PageHost
import reader.PageRequest
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

/**
 * One suspend body per caseIndex. The fields owner, payload and input are cast to a different type
 * in each case. Built here: 0 (a block raced against a timeout), 1 (a flow's pages handed to a
 * PageCollector), 2 (the source check's list: each
 * selected source still stored and unchanged, as a check target), 3 (one paragraph's audio of the
 * HTTP read-aloud) and the others (the offline read-aloud's playback loop).
 */
internal class ReadAloudSessionCoroutine(
    private var caseIndex: Int,
    private var owner: Any?,
    private var payload: Any?,
    private val sessionKey: Long,
    private var input: Any?
) {
    suspend fun invoke(receiver: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val scope = receiver as CoroutineScope
                val continuation = input as CancellableContinuation<Any?>
                // fails the wait with a timeout unless the block finishes first
                scope.launch { ReadAloudCoroutine(0, continuation, sessionKey, 0).invoke(this) }
                val block = payload as suspend (CoroutineScope) -> Any?
                val result = block(scope)
                // If the timeout already fired, the block's result is dropped.
                if (!continuation.isCompleted) {
                    continuation.resumeWith(Result.success(result))
                }
                Unit
            }

            1 -> {
                val flow = owner as Flow<Any?>
                // Pages are filtered first and then pushed into the PageCollector until the flow
                // ends.
                val filtered = flow.filter(EventFilter(2, null, 13))
                val collector = PageCollector(payload as PageHost, input as PageRequest, sessionKey)
                filtered.collect(collector)
                Unit
            }

            2 -> {
                val collector = receiver as FlowCollector<SourceCheckItem>
                val parts = input as List<io.legado.app.data.entities.BookSourcePart>
                // Each part has one of three outcomes. A deleted source or a changed source only
                // gets a NOT_COMPLETED result for this session, and only a source whose
                // lastUpdateTime still matches is emitted.
                for (part in parts) {
                    val source: BookSource? =
                        AppDb.get().bookSourceDao.getBookSource(part.bookSourceUrl)
                    if (source == null) {
                        AutoTaskManager.INSTANCE.updateResult(
                            sessionKey,
                            part.bookSourceUrl,
                            CheckResult(CheckStatus.NOT_COMPLETED, "书源已删除")
                        )
                    } else if (source.lastUpdateTime != part.lastUpdateTime) {
                        AutoTaskManager.INSTANCE.updateResult(
                            sessionKey,
                            part.bookSourceUrl,
                            CheckResult(
                                CheckStatus.NOT_COMPLETED,
                                "书源已变更，校验结果未写回"
                            )
                        )
                    } else {
                        // The target holds the part, a copy of the source and the stored source
                        // itself.
                        val check =
                            SourceCheckItem(
                                part,
                                source.copy(),
                                source
                            )
                        collector.emit(check)
                    }
                }
                Unit
            }

            3 -> {
                val service = owner as io.legado.app.service.HttpReadAloudService
                val http = payload as io.legado.app.data.entities.HttpTTS
                val text = input as String
                // The result of speakHttp is this case's return value.
                service.speakHttp(http, text, sessionKey)
            }

            1 -> throw IllegalStateException("ReadAloudSessionCoroutine case $caseIndex")

            else -> {
                val service = input as io.legado.app.service.OfflineReadAloudService
                val channel = payload as ReceiveChannel<SynthesisRequest>
                // The loop runs until the channel is closed. Requests whose result is already
                // completed are skipped.
                for (session in channel) {
                    val done = session.result
                    if (!done.isCompleted) {
                        // A request is played only when the service is active for this session and
                        // the request belongs to it. Any other request has its result cancelled.
                        if (service.isActive(sessionKey) && session.sessionId == sessionKey) {
                            try {
                                service.play(session.key, sessionKey)
                            } catch (e: CancellationException) {
                                done.cancel(e)
                                throw e
                            } catch (e: Throwable) {
                                done.completeExceptionally(e)
                            }
                        } else {
                            done.cancel(CancellationException("offline playback session changed"))
                        }
                    }
                }
                Unit
            }
        }
    }
}
