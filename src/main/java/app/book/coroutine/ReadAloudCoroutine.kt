/*
 * Runs one of six coroutine bodies picked by kind, each casting owner to its own type and reading
 * sessionKey in its own way. Kind 0 is the timeout half of a race whose other half is case 0 of
 * ReadAloudSessionCoroutine, and kind 2 drives a flow built from case 2 of that class. The other
 * kinds each stand alone: loading a highlight rule into its dialog, removing a finished download
 * task, checking whether the HTTP read-aloud player can queue more audio, and streaming a shelf
 * group's books into a paged host.
 */
package app.book.coroutine

import android.app.NotificationManager
import androidx.lifecycle.Lifecycle
import androidx.room.coroutines.createFlow
import app.audio2.CheckSourceCoroutine
import app.paging.PagedListHost
import app.tasks.SourceChecks
import io.legado.app.service.CheckSourceService as SourceOwnerService
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import source.SourceQueueHandler
import com.shp.novelassistant.R
import highlight.HighlightRuleDialog
import io.legado.app.data.entities.HighlightRule
import rules.HighlightRuleQuery
import kotlinx.coroutines.withContext
import app.paging.PagingEmitter as PagedBooksCollector
import app.paging.PagingFlow as PagedBooksFlow
import dao.BookQuery
import dao.MappedFlow
import data.AppDb as AppDatabaseHolder
import handlers.FlowErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import transforms.BookGroupTransform
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import model.TaskState
import splitties.init.appCtx

/**
 * Runs one suspend body chosen by kind. The type of owner and the meaning of sessionKey depend on
 * kind. Built here: 0 (a timed wait's timeout: sessionKey is the delay in ms), 1 (a highlight rule
 * dialog's rule read by its row id, sessionKey), 2 (a source check's flow: owner the
 * CheckSourceService, sessionKey the check's id), 3 (DownloadService
 * dropping a finished task: sessionKey is the task id) and 4 (the HTTP read-aloud session's room
 * for label more audio files) and the last (a paged shelf page's load: owner the PagedListHost,
 * sessionKey its group id).
 */
internal class ReadAloudCoroutine(
    private val kind: Int,
    private val owner: Any,
    private val sessionKey: Long,
    private var label: Int
) {
    @OptIn(FlowPreview::class)
    suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                // Whichever side resumes this continuation first wins. The isCompleted check keeps
                // the timeout from resuming it a second time after the block has already finished.
                val continuation = owner as CancellableContinuation<Any?>
                kotlinx.coroutines.delay(sessionKey)
                if (!continuation.isCompleted) {
                    val e = io.legado.app.utils.TimeoutCancellationException(
                        "Timed out waiting for $sessionKey ms"
                    )
                    continuation.resumeWith(Result.failure(e))
                }
                Unit
            }

            1 -> {
                val dialog = owner as HighlightRuleDialog
                val rule: HighlightRule? =
                    withContext(Dispatchers.IO, HighlightRuleQuery(sessionKey, null, 2))
                if (rule != null) {
                    dialog.highlightRule = rule
                    dialog.applyRule = true
                    dialog.applyHighlight(rule)
                } else {
                    ToastUtils.showToastRes(
                        dialog.requireContext(),
                        R.string.highlight_rule_not_found
                    )
                    dialog.dismiss()
                }
                Unit
            }

            2 -> {
                val owner = owner as SourceOwnerService
                // Nothing runs until the collect() below. The flow body emits one check target for
                // each part in owner.checkParts.
                val queueBlock = flow<Any?> { ReadAloudSessionCoroutine(2, null, null, sessionKey, owner.checkParts).invoke(this) }
                // Up to SourceChecks.THREADS check flows run at the same time. buffer(0) hands
                // their results downstream without queuing them.
                val merged = queueBlock.flatMapMerge(SourceChecks.THREADS, CheckSourceCoroutine(null, owner, sessionKey) as suspend (Any?) -> Flow<Any?>)
                    .buffer(0)
                val started = merged.onEach(CheckSourceCoroutine(owner, sessionKey, null) as suspend (Any?) -> Unit)
                // Completion handling runs whether the flow ends normally or with an error, and
                // runs before catch handles the error.
                val handled = started.onCompletion(SourceQueueHandler(owner, sessionKey, null))
                handled.catch(FlowErrorHandler(3, null, 5)).collect()
                Unit
            }

            3 -> {
                val service = owner as io.legado.app.service.DownloadService
                // The delay runs first, and only then does the task leave the service.
                kotlinx.coroutines.delay(4600L)
                // Holding the service's lock makes removing the task, cancelling its notification
                // and stopping the service one step for any other code that locks the same
                // service.
                synchronized(service) {
                    // A null result means the task is already gone, so this call then does
                    // nothing.
                    val task = service.getTasks().remove(sessionKey)
                    if (task != null) {
                        service.notified.remove(sessionKey)
                        (appCtx
                            .getSystemService("notification") as NotificationManager).cancel(task.notificationId)
                        val state = task.getState()
                        // Only tasks in a final state are handed to service.remove. For any other
                        // state, the task is only dropped from the map and its notification
                        // cleared.
                        if (state == TaskState.COMPLETED || state == TaskState.FAILED) {
                            service.remove(task)
                        }
                        // The service stops itself once its last task is gone.
                        if (service.getTasks().isEmpty()) {
                            service.stopSelf()
                        }
                    }
                }
                Unit
            }

            4 -> {
                val service = owner as io.legado.app.service.HttpReadAloudService
                // The Boolean result is false as soon as the session is no longer active.
                val ok = if (!service.isSessionActive(sessionKey)) {
                    false
                } else {
                    service.prepareSession()
                    val remaining = (service.getCurrentTarget() as ExoPlayer).currentTimeline.windowCount
                    // Room depends on label and on the current number of timeline windows. With
                    // label 3, 9 windows gives 9 <= 9, so true, while 10 windows gives false. A
                    // label outside 1..12 is always false.
                    1 <= label && label < 13 && remaining >= 0 && remaining <= 12 - label
                }
                ok
            }

            else -> {
                val host = owner as PagedListHost
                val bookDao = AppDatabaseHolder.get().bookDao
                val books = PagedBooksFlow(bookDao.flowByGroup(sessionKey), host, sessionKey)
                // Only group -100 also re-emits when the book_groups table changes.
                val flow: Flow<Any?> = if (sessionKey == -100L) {
                    // this group also follows changes of the group table
                    val groups = createFlow(bookDao.db, false, arrayOf("book_groups", "books"), BookQuery(5))
                    val combined = combine(books, groups, BookGroupTransform(3, null, 6))
                    val lifecycle = host.viewLifecycleOwner.lifecycle
                    // The combined flow is passed to lifecycleFlow with the RESUMED state and both
                    // table names.
                    val observed = lifecycleFlow(combined, lifecycle, Lifecycle.State.RESUMED, "books", "book_groups")
                    combine(observed, host.groupState, BookGroupTransform(3, null, 5))
                } else {
                    val mapped = MappedFlow(books, 6)
                    val lifecycle = host.viewLifecycleOwner.lifecycle
                    lifecycleFlow(mapped, lifecycle, Lifecycle.State.RESUMED, "books")
                }
                // A buffer capacity of -1 is Channel.CONFLATED, so a slow collector only sees the
                // newest list. flowOn moves everything upstream onto Dispatchers.Default, while
                // the collector keeps the caller's context.
                flow.catch(FlowErrorHandler(3, null, 19))
                    .buffer(-1)
                    .flowOn(Dispatchers.Default)
                    .collect(PagedBooksCollector(host, sessionKey))
                Unit
            }
        }
    }
}
