/*
 * Defers small pieces of work as one Runnable: each instance pairs a target object with an integer
 * kind, and run() casts the target to the type that kind expects and performs that kind's step.
 * The instance keeps no state of its own, and any state read or changed lives on the target. A
 * target of the wrong type for its kind throws ClassCastException at run time. Any kind without
 * its own branch, such as 3 or 28, falls to the final branch, which treats the target as a cache
 * directory and prunes it.
 */
package app.async

import android.os.Process
import android.os.SystemClock
import android.view.View
import androidx.concurrent.futures.b_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.actions.SideSheetState
import utils.ViewExtensions
import app.cache.CacheRetention
import app.cache.DurationFactory
import app.cache.DurationUnit
import app.cache.TypedHolder
import app.completion.CompleterHolder
import app.completion.CompletionRequest
import app.lambda.PlaybackController
import app.lifecycle.LifecycleEvent
import app.lifecycle.LifecycleObserverHolder
import app.queue.ActionQueue
import app.queue.PendingAction
import app.resource.ComponentHolder
import app.resource.ResourceHolder
import app.theme.ThemeResolver
import app.ui.binding.ThemeConfigProvider
import app.ui.dispatch.EditorPanel
import app.ui.dispatch.PopupWindowHolder
import app.ui.dispatch.TaskHolder
import app.ui.dispatch.ViewController
import app.ui.drawer.DrawerView
import app.ui.slider.RangeSliderView
import app.util.StringUtils2
import android.widget.ProgressBar
import com.google.android.material.sidesheet.SideSheetBehavior
import io.github.rosemoe.sora.widget.CodeEditor
import io.legado.app.help.config.ThemeConfig
import io.legado.app.lib.cronet.LargeBodyUploadProvider
import io.legado.app.ui.autoTask.AutoTaskDebugActivity
import io.legado.app.ui.book.audio.AudioPlayActivity
import io.legado.app.ui.book.searchContent.SearchContentActivity
import org.chromium.base.TraceEvent
import org.chromium.base.task.TaskRunnerImpl
import java.io.File

/**
 * Runs one of several small tasks on [target], chosen by [kind].
 */
class DispatchRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as TaskHolder).execute()
            1 -> (target as CodeEditor).f0()
            2 -> {
                val request = target as CompletionRequest
                val holder = request.holder as TypedHolder?
                val editor = request.editorRef.get()

                // Bracket matching runs only while the holder and the still-referenced editor both
                // exist and both editor checks pass; otherwise the earlier result is left
                // untouched.
                if (holder != null && editor != null && !editor.cursor.a() && editor.K3) {
                    val text = editor.text
                    val cursorPos = editor.cursor.c.a
                    // The character just before the cursor is tried first, then the one under it.
                    // At position 0 only the second lookup runs, and at the end of the text only
                    // the first; with the cursor at 5 in a 10-character text, index 4 is tried
                    // before index 5.
                    var pair = if (cursorPos > 0) holder.findMatchingBracket(text, cursorPos - 1) else null
                    if (pair == null && cursorPos < text.length) {
                        pair = holder.findMatchingBracket(text, cursorPos)
                    }
                    // The result is stored even when it is null, so a failed match overwrites an
                    // older pair before the editor is redrawn.
                    request.result = pair
                    editor.invalidate()
                }
            }
            5 -> {
                val state = target as SideSheetState
                state.pending = false
                val behavior = state.behavior as SideSheetBehavior<*>
                val currentAnimator = behavior.Z
                // While the behavior's animator is still running, settling is handed to the state
                // for its child. Otherwise the behavior is called only when its Y value is 2, and
                // any other value does nothing.
                if (currentAnimator != null && currentAnimator.isRunning) {
                    state.settle(state.child)
                } else if (behavior.Y == 2) {
                    behavior.x(state.child)
                }
            }
            6 -> LargeBodyUploadProvider.close(target as LargeBodyUploadProvider)
            8 -> {
                val holder = target as LifecycleObserverHolder
                val registry = holder.registry

                // Pause is dispatched only when the resume count is zero, and it sets pendingPause
                // so the stop check below can fire in the same run.
                if (holder.resumeCount == 0) {
                    holder.pendingPause = true
                    registry.handleEvent(LifecycleEvent.ON_PAUSE)
                }
                // Stop needs a zero start count and an earlier pause. For example, resumeCount 0
                // and startCount 0 dispatch ON_PAUSE and then ON_STOP, while resumeCount 1 with
                // pendingPause still false dispatches nothing.
                if (holder.startCount == 0 && holder.pendingPause) {
                    registry.handleEvent(LifecycleEvent.ON_STOP)
                    holder.stopped = true
                }
            }
            9 -> (target as TypedHolder).onTracksReady()
            10 -> (target as SwipeRefreshLayout).l()
            11 -> {
                val slider = target as RangeSliderView
                // An index of -1 leaves no thumb active, and invalidate redraws the slider so the
                // change appears.
                slider.setActiveThumbIndex(-1)
                slider.invalidate()
            }
            12 -> {
                val editorPanel = target as EditorPanel
                val loadingPanel = editorPanel.loadingPanel
                loadingPanel.loading = false
                (loadingPanel.binding.progressBar as ProgressBar).visibility = View.GONE
            }
            13 -> {
                val holder = target as PopupWindowHolder
                val editor = holder.editor
                val controller = holder.diagnostics

                // Diagnostics are shown only when a controller exists; if the popup is already
                // showing, the guard must also be unlocked.
                if (holder.popup.isShowing) {
                    if (!holder.guard.locked && controller != null) {
                        editor.diagnostics
                        holder.showDiagnostics()
                    }
                } else {
                    if (controller != null) {
                        editor.diagnostics
                        holder.showDiagnostics()
                    }
                }
            }
            14 -> (target as ViewController).refresh()

            16 -> {
                val holder = target as CompleterHolder
                val completer = holder.completer as b_2?
                if (completer != null) {
                    completer.a(null)
                    holder.completer = null
                }
            }
            17 -> {
                val runner = target as TaskRunnerImpl
                TraceEvent.c(runner.d).use {
                    // Only the dequeue happens under the runner's lock, so the lock is held just
                    // for the poll and the task runs outside it. If the queue field is null, run
                    // returns early, and use still closes the trace scope.
                    val task = synchronized(runner.y) {
                        val queue = runner.Y ?: return
                        queue.poll() as Runnable
                    }
                    task.run()
                }
            }
            18 -> {
                val runnable = target as Runnable
                // Android thread priorities rise as the value falls, so -3 runs the task above the
                // default of 0. The change is not undone after the task returns.
                Process.setThreadPriority(-3)
                runnable.run()
            }
            19 -> {
                val holder = target as ResourceHolder
                // Under the holder's lock the token is dropped and the resource is detached before
                // it is released, so a repeat run finds null and releases nothing.
                synchronized(holder.lock) {
                    holder.token = null
                    holder.resource?.let {
                        holder.resource = null
                        holder.release(it)
                    }
                }
            }
            20 -> (target as ComponentHolder).dispose()
            21 -> {
                val pending = target as PendingAction
                // The stored action runs at most once because it is cleared afterwards; a null
                // action is skipped.
                pending.action?.run()
                pending.action = null
            }
            22 -> ActionQueue.drain(target as ActionQueue)
            27 -> {
                val drawerView = target as DrawerView
                val container = drawerView.holder.container
                if (container != null) {
                    // Each child of the container is tinted with the colour resolved from the
                    // drawer's context; a null container skips tinting entirely.
                    for (i in 0 until container.getChildCount()) {
                        val item = container.getChildAt(i)
                        val color = ThemeResolver.resolve(drawerView.context)
                        ViewExtensions.applyTint(item, color)
                    }
                }
            }
            else -> {
                // Delete files older than seven days, and lock files regardless of age.
                val cacheRoot = target as File
                val now = System.currentTimeMillis()
                val sevenDays = DurationFactory.of(7, DurationUnit.DAYS)
                // A file whose lastModified falls before this cutoff is older than the seven-day
                // span.
                val cutoffTime = now - CacheRetention.toMillis(sevenDays)

                // listFiles returns null when the path is not a readable directory, and then
                // nothing is deleted. The result of delete is not checked, so a failed deletion is
                // silently passed over.
                val files = cacheRoot.listFiles()
                if (files != null) {
                    for (file in files) {
                        if (file.lastModified() < cutoffTime || StringUtils2.endsWith(file.name, ".lck", false)) {
                            file.delete()
                        }
                    }
                }
            }
        }
    }
}
