package app.async

import android.view.View
import android.os.SystemClock
import app.book.coroutine.BackoffTimer
import app.book.coroutine.ConstraintSideRemover
import app.book.coroutine.ThrottledLiveData
import app.lambda.PlaybackController
import app.ui.binding.ThemeConfigProvider
import app.util.DiskCache
import io.legado.app.help.config.ThemeConfig
import io.legado.app.ui.autoTask.AutoTaskDebugActivity
import io.legado.app.ui.book.audio.AudioPlayActivity
import io.legado.app.ui.book.searchContent.SearchContentActivity
import utils.gone

/**
 * Runs one of several small tasks on [target], chosen by [kind]. Only the app's own kinds are
 * here; the library kinds R8 merged into this class (code editor, Material, media3, AndroidX,
 * Chromium) and the app kinds whose classes are not built yet wait in
 * pending/app/async/DispatchRunnable.kt.
 */
class DispatchRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    /**
     * The value of kind decides which type target is cast to, so a mismatched pair throws
     * ClassCastException. A kind not handled here throws IllegalStateException.
     */
    override fun run() {
        when (kind) {
            23 -> {
                val cache = target as DiskCache
                try {
                    // listFiles returns null when the path is not a readable directory, and then
                    // the counters are left unchanged.
                    val files = cache.directory.listFiles()
                    if (files != null) {
                        var totalSize = 0L
                        var fileCount = 0
                        for (file in files) {
                            totalSize += file.length()
                            fileCount++
                            cache.store[file] = file.lastModified()
                        }
                        // The totals are published only after every file has been visited. Any
                        // exception leaves the previous values in place.
                        cache.totalSize.set(totalSize)
                        cache.fileCount.set(fileCount)
                    }
                } catch (_: Exception) {}
            }
            28 -> (target as Function0<*>).invoke()
            26 -> {
                val timer = target as BackoffTimer
                val currentTime = SystemClock.uptimeMillis()
                // When the timer has expired, it only fires if repeating is set. Otherwise it
                // reschedules for the smaller of two waits. Example: interval 1000, started 400 ms
                // ago, timeout 500, last fired 300 ms ago, so the delay is 600, capped to 200.
                if (timer.isExpired(currentTime)) {
                    timer.pending = false
                    if (timer.repeating) {
                        timer.lastFiredAt = currentTime
                        timer.result = timer.action()
                    }
                } else {
                    val totalElapsed = currentTime - timer.startedAt
                    val sinceLastFired = currentTime - timer.lastFiredAt
                    var delay = timer.intervalMillis - totalElapsed
                    // A timeoutMillis of -1 means no cap, and the wait is only measured from
                    // startedAt.
                    if (timer.timeoutMillis != -1L) {
                        val remaining = timer.timeoutMillis - sinceLastFired
                        if (delay > remaining) delay = remaining
                    }
                    timer.scheduleAfter(delay)
                }
            }
            25 -> {
                val remover = target as ConstraintSideRemover
                remover.constraintSet.applyTo(remover.layout)
            }
            24 -> ThrottledLiveData.flushPending(target as ThrottledLiveData)
            3 -> {
                val activity = target as AutoTaskDebugActivity
                activity.getBinding().scrollView.fullScroll(View.FOCUS_DOWN)
            }
            4 -> ThemeConfig.applyDayNight((target as ThemeConfigProvider).themeRoot)
            7 -> (target as AudioPlayActivity).updatePlayState(PlaybackController.playState)
            15 -> {
                val activity = target as SearchContentActivity
                activity.binding.statusView.gone()
                activity.binding.refreshProgressBar.setAutoLoading(false)
            }
            else -> throw IllegalStateException("DispatchRunnable kind $kind")
        }
    }
}
