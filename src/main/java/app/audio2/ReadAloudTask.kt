/*
 * Runs one of two coroutine bodies for an offline read-aloud session, chosen by kind. Kind 0 waits
 * briefly and then shows a "preparing" toast that matches the current backend. Any other kind runs
 * the session, and if it fails, logs the error and shows it only while that session is still the
 * current one.
 */
package app.audio2

import app.book.coroutine.ToastUtils
import app.log.AppLog
import com.shp.novelassistant.R
import io.legado.app.service.OfflineReadAloudService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ReadAloudTask(
    private val service: OfflineReadAloudService,
    private val sessionId: Long,
    private val kind: Int,
) {
    suspend fun invoke(scope: CoroutineScope): Unit = when (kind) {
        0 -> invoke1(scope)
        else -> invoke2(scope)
    }

    private suspend fun invoke1(scope: CoroutineScope) {
        // The checks below run after the wait, so a session that ended or was muted in the
        // meantime produces no toast.
        delay(850L)
        if (service.isSessionActive(sessionId) && !service.suppressPrepareToast && !ReadAloudFlags.muted) {
            // The when covers each backend explicitly, so adding a backend requires a branch here.
            val messageRes = when (service.offlineBackend) {
                OfflineReadAloudService.OfflineBackend.KokoroMultiLangV1_1 -> R.string.kokoro_playback_preparing
                OfflineReadAloudService.OfflineBackend.FastVitsZhEn -> R.string.fast_vits_playback_preparing
            }
            ToastUtils.toast(service, messageRes)
        }
    }

    private suspend fun invoke2(scope: CoroutineScope) {
        try {
            service.runSession(sessionId)
        } catch (cancel: CancellationException) {
            // Cancellation is rethrown so it propagates normally instead of being logged and shown
            // as an error.
            throw cancel
        } catch (t: Throwable) {
            // 只处理仍属于当前会话的错误
            if (sessionId == service.currentSessionId.get()) {
                AppLog.put("离线朗读出错\n${t.localizedMessage}", t, true)
                // The toast is shown on the main thread, and immediate avoids a redispatch if the
                // code is already running there.
                withContext(Dispatchers.Main.immediate) {
                    ToastUtils.toast(service, t.localizedMessage)
                }
            }
        }
    }
}
