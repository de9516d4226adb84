package app.book.coroutine

import filters.EventFilter
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import model.OfflineSpeechRequest
import reader.PageCollector
import reader.PageHost
import reader.PageRequest

/**
 * One suspend body per caseIndex. The fields owner, payload and input are cast to a different type
 * in each case. Cases 0, 2 (the source check's list), 3 and the last (the offline playback loop)
 * are built in src/main/java under the same name.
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
                // If the timeout already failed the continuation, the block's result is dropped.
                if (!continuation.isCompleted) {
                    continuation.resumeWith(Result.success(result))
                }
                Unit
            }

            1 -> {
                val flow = owner as Flow<Any?>
                val filtered = wq.b0_2(0, EventFilter(2, null, 13), flow)
                val collector = PageCollector(payload as PageHost, input as PageRequest, sessionKey)
                filtered.collect(collector)
                Unit
            }

            3 -> {
                val service = owner as io.legado.app.service.HttpReadAloudService
                val http = payload as io.legado.app.data.entities.HttpTTS
                val text = input as String
                // The result of speakHttp becomes this coroutine's result.
                service.speakHttp(http, text, sessionKey)
            }

            else -> {
                val service = input as io.legado.app.service.OfflineReadAloudService
                val channel = payload as ReceiveChannel<OfflineSpeechRequest>
                // The loop runs until the channel is closed. Each request that is not already
                // complete is either played, failed or cancelled.
                for (session in channel) {
                    val done = session.result
                    if (!done.isCompleted) {
                        // A request from another session, or one arriving after this session has
                        // ended, is cancelled and never played.
                        if (service.isActive(sessionKey) && session.getSessionId() == sessionKey) {
                            try {
                                service.play(session.getKey(), sessionKey)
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
