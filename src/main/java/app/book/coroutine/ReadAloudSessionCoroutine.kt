package app.book.coroutine

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One suspend body per caseIndex. The fields owner, payload and input are cast to a different type
 * in each case. Built here: 0 (a block raced against a timeout) and 3 (one paragraph's audio of
 * the HTTP read-aloud). The page-collect and source-check cases wait in
 * pending/app/book/coroutine/ReadAloudSessionCoroutine.kt; a case not handled here throws
 * IllegalStateException.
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

            3 -> {
                val service = owner as io.legado.app.service.HttpReadAloudService
                val http = payload as io.legado.app.data.entities.HttpTTS
                val text = input as String
                // The result of speakHttp becomes this coroutine's result.
                service.speakHttp(http, text, sessionKey)
            }

            else -> throw IllegalStateException("ReadAloudSessionCoroutine case $caseIndex")
        }
    }
}
