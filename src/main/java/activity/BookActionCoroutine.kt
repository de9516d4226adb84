/*
 * Runs one of several book and network actions through execute, with the kind chosen by whichever
 * secondary constructor was called. The generic fields hold that constructor's arguments and each
 * branch casts them back, so a field means something different for each kind. Kind 1 fetches many
 * urls, either in sequence through ResponseFlowProvider or in parallel through
 * ChangedChapterCollector, which starts a kind-0 instance for each url. Kinds 0, 1, 4 and 6 return
 * a result; the others return Unit.
 */
package activity

import com.shp.novelassistant.R
import config.AppConfig
import io.legado.app.data.entities.Book
import io.legado.app.help.JsExtensions
import io.legado.app.help.http.StrResponse
import io.legado.app.model.analyzeRule.AnalyzeUrl
import io.legado.app.ui.book.info.BookInfoActivity
import io.legado.app.ui.book.read.ReadBookActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import model.BookSession
import remote.RemoteBookManager
import browse.SearchModel
import app.book.coroutine.ToastUtils
import kotlin.coroutines.coroutineContext

@Suppress("UNCHECKED_CAST")
class BookActionCoroutine private constructor(
    private val kind: Int,
    private val subject: Any?,
    private val target: Any?,
    private val flag: Boolean,
    private val extra: Any?,
) {
    /**
     * Set only by the kind 5 and kind 6 constructors; for the other kinds it stays 0.
     */
    private var position = 0

    constructor(
        checkVersion: Boolean,
        version: Long?,
        activity: ReadBookActivity,
        position: Int,
        callback: (() -> Unit)?,
    ) : this(5, version, activity, checkVersion, callback) {
        this.position = position
    }

    constructor(analyzeUrl: AnalyzeUrl, text: String, pattern: String, flag: Boolean) :
        this(4, analyzeUrl, text, flag, pattern)

    constructor(activity: BookInfoActivity, book: Book, flag: Boolean, remote: RemoteBookManager) :
        this(2, activity, book, flag, remote)

    constructor(url: Any?, extensions: JsExtensions, scope: CoroutineScope, flag: Boolean) :
        this(0, url, extensions, flag, scope)

    constructor(searchModel: SearchModel, key: String, position: Int, flag: Boolean) :
        this(6, null, searchModel, flag, key) {
        this.position = position
    }

    constructor(book: Book, flag: Boolean, callback: () -> Unit) :
        this(3, null, book, flag, callback)

    constructor(urls: Array<String>, extensions: JsExtensions, flag: Boolean) :
        this(1, null, extensions, flag, urls)

    suspend fun execute(receiver: Any?): Any? {
        // Any kind outside 0 to 5 falls to the search branch, though only the kind 6 constructor
        // reaches it.
        when (kind) {
            0 -> {
                val analyzeUrl = AnalyzeUrl(subject as String,
                    source = (target as JsExtensions).getSource(),
                    coroutineContext = (extra as CoroutineScope).coroutineContext
                )
                // Kind 0 is the job that each parallel task of kind 1 runs, one instance per url.
                return analyzeUrl.getStrResponseAwait(skipRateLimit = flag)
            }
            1 -> {
                val scope = receiver as CoroutineScope
                val extensions = target as JsExtensions
                val urlFlow = (extra as Array<String>).asFlow()
                val threadCount = AppConfig.threadCount
                // Requests run one by one, or in parallel limited by a semaphore
                val responseFlow: Flow<Any?> = if (threadCount == 1) {
                    ResponseFlowProvider(urlFlow, extensions, scope, flag)
                } else {
                    // Semaphore needs at least one permit, so threadCount must be positive here.
                    // Each url takes a permit before its request starts and gives it back only
                    // after its result has been awaited downstream, so at most threadCount
                    // requests are in flight at once.
                    val semaphore = Semaphore(threadCount)
                    // Deferreds are sent in url order and awaited in that order, so the results
                    // keep the order of the urls even when a later request finishes first.
                    channelFlow<Deferred<Any?>> {
                        urlFlow.collect(ChangedChapterCollector(semaphore, this, extensions, scope, flag))
                    }.map { it.await() }
                        .onEach { semaphore.release() }
                        .buffer(0)
                }
                // Collection runs on the IO dispatcher; the cast to StrResponse holds because both
                // paths emit the result of getStrResponseAwait.
                val responses = responseFlow.flowOn(Dispatchers.IO).toList(ArrayList())
                return (responses as List<StrResponse>).toTypedArray()
            }
            2 -> {
                val book = target as Book
                val activity = subject as BookInfoActivity
                activity.waitDialog.setText(R.string.loading)
                activity.waitDialog.show()
                val success = try {
                    withContext(Dispatchers.IO) {
                        (extra as RemoteBookManager).deleteBook(book)
                    }
                } catch (e: Exception) {
                    // Rethrows if the coroutine was cancelled, so cancellation ends the action
                    // instead of showing a failure toast.
                    coroutineContext.ensureActive()
                    ToastUtils.toastMessage(activity,
                        e.localizedMessage ?: activity.getString(R.string.delete_webdav_book_file_fail), 0)
                    return Unit
                } finally {
                    // The dialog closes on success, on a false result and on an exception alike.
                    activity.waitDialog.dismiss()
                }
                if (!success) {
                    ToastUtils.toast(activity,
                        R.string.delete_webdav_book_file_fail)
                    return Unit
                }
                // Reached only when the remote delete returned true.
                activity.removeBook(book, flag)
            }
            3 -> {
                val book = target as Book
                val scope = receiver as CoroutineScope
                BookWorker.execute(book, flag) { (extra as () -> Unit)() }
                // If the scope was cancelled while the work ran, this throws and the book is not
                // applied.
                scope.ensureActive()
                BookSession.applyBook(book)
            }
            4 -> {
                // The text and pattern arguments are passed on in that order, together with the
                // flag.
                return (subject as AnalyzeUrl).getStrResponseAwait(target as String, extra as String, flag)
            }
            5 -> {
                val activity = target as ReadBookActivity
                val version = subject as Long?
                // Without a version the position is always kept, otherwise only if it still matches
                val positionVersion = flag &&
                    (version == null || activity.binding.readView.getReadPositionVersion() == version)
                activity.binding.readView.resetPages()
                // For example, with checkVersion true and version 7, a read view at version 7
                // keeps the position and one at 8 does not; with checkVersion false the position
                // is never kept.
                activity.binding.readView.updateContent(position, positionVersion)
                activity.onContentLoaded()
                activity.updatePageInfo()
                // Only when position is 0 are the current chapter and page refreshed as well.
                if (position == 0) {
                    activity.updateCurrentChapter()
                    activity.updateCurrentPage()
                }
                // The optional callback runs last, after the page change has been reported.
                activity.onPageChange()
                (extra as (() -> Unit)?)?.invoke()
            }
            else -> {
                // Returns a cold flow, so nothing is searched until it is collected.
                return flow(SearchFlowBlock(receiver, target as SearchModel, extra as String, position, flag))
            }
        }
        // Kinds 2, 3 and 5 end here with Unit.
        return Unit
    }
}
