/*
 * Runs the app's suspend blocks, dispatching on an integer variant and casting four untyped state
 * slots to what each block needs. invoke first stores its argument as receiver for the listed
 * variants, then calls the matching private method. The blocks cover restoring a received backup
 * archive, watching a database table, rebuilding the chapter list, importing remote books, saving
 * an edited book source, refreshing reader pages, checking and walking sources, aggregating
 * explore entries and starting the skin assign screen. The secondary constructor fixes variant 9
 * and sets the book source as receiver beforehand.
 */
package app.book.coroutine

import android.content.Intent
import android.net.Uri
import com.shp.novelassistant.R
import io.legado.app.ui.config.BottomBarSkinActivity
import io.legado.app.ui.config.BottomBarSkinAssignActivity
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.NonCancellable
import app.bottombar.TaskCoroutine as SkinEditStep
import tasks.SkinImportStep
import tasks.SkinNameStep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import common.FilePatterns
import content.ContentHandler
import content.JsLibs
import content.StatusWaitStep
import data.appDb
import explore.BookFinder
import explore.ExploreListener
import explore.ExploreState
import filters.FileNameFilter
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.BookSourcePart
import io.legado.app.exception.NoStackTraceException
import io.legado.app.model.remote.RemoteBook
import io.legado.app.ui.book.read.ReadBookActivity
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import local.LocalImporter
import prefs.SourcePrefs
import reader.ChapterContentProcessor
import remote.RemoteBookViewModel
import sourcecache.ExploreKinds
import sourceio.SourceDiff
import sourceio.SourceJson
import sources.SourceRegistry
import store.WebDavOrigin
import tasks.TextStep
import app.backup.ReceivedBackup
import app.log.AppLog
import app.source.SourceManager
import java.io.File
import screens.LanBackupDialog
import screens.RestoreStep
import splitties.init.appCtx
import steps.ReceiveStep
import toc.ChapterListFragment
import toc.ChapterSearchStep
import dispatch.CallbackStep
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive
import app.session.SessionJob
import task.TimedBlock
import check.SourceChecker
import explore.ExploreLoadStep
import io.legado.app.data.entities.rule.ExploreKind
import java.util.Locale
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import steps.SourceCheckStep

/**
 * The app's suspend blocks, chosen by variant. Only the variants whose classes are built are here;
 * the library variants R8 merged into this class (androidx.window, Ktor) are in
 * pending/app/book/coroutine/BookCoroutine.kt.
 * A variant not handled here throws IllegalStateException.
 */
@Suppress("UNCHECKED_CAST")
class BookCoroutine(private val variant: Int, private val stateA: Any?, private val stateB: Any?, private val stateC: Any?, private val stateD: Any?) : suspend (Any?) -> Any? {

    /**
     * Either the source from the secondary constructor or the invoke argument; other variants
     * leave it null.
     */
    private var receiver: Any? = null

    /**
     * The arguments shift into the slots (url to stateA, book to stateB, chapter to stateC,
     * content to stateD), matching the casts in processChapterContent.
     */
    constructor(url: String?, source: BookSource?, book: Book?, chapter: BookChapter?, content: String?) :
        this(9, url, book, chapter, content) {
        receiver = source
    }

    override suspend operator fun invoke(scope: Any?): Any? {
        // Only these variants work on the lambda's receiver
        when (variant) {
            0, 1, 4, 7, 8, 10, 13, 14, 16, 17 -> receiver = scope
        }
        return when (variant) {
            0 -> collectTableChanges()
            1 -> loadBookSource()
            2 -> loadChapterList()
            3 -> importWebDavBooks()
            4 -> receiveBackup()
            5 -> pickSkinImage()
            6 -> applySkinName()
            7 -> matchChapter()
            9 -> processChapterContent()
            10 -> runGuarded()
            11 -> saveSource()
            12 -> refreshReadPage()
            14 -> emitEnabledSources()
            15 -> searchBookInSources()
            16 -> filterExploreKinds()
            else -> throw IllegalStateException("BookCoroutine variant $variant")
        }
    }

    /**
     * Fetches the archive on IO, then runs RestoreStep pass 0 and then pass 1, updating the wait
     * dialog text before each; finally deletes the archive's parent directory once a file was
     * obtained and dismisses the dialog on every exit.
     */
    private suspend fun receiveBackup(): Any? {
        val scope = receiver as CoroutineScope
        val dialog = stateD as LanBackupDialog
        var file: File? = null
        try {
            val archive = withContext(
                Dispatchers.IO,
                ReceiveStep(stateA as String, appCtx, null, 8) as suspend CoroutineScope.() -> ReceivedBackup
            )
            file = archive.file
            dialog.waitDialog.setText(R.string.backup)
            withContext(Dispatchers.IO, RestoreStep(archive, null, 0) as suspend CoroutineScope.() -> Any?)
            // Stops a cancelled receive before the second restore pass starts.
            scope.ensureActive()
            dialog.waitDialog.setText(R.string.restore)
            withContext(Dispatchers.IO, RestoreStep(archive, null, 1) as suspend CoroutineScope.() -> Any?)
        } catch (e: Throwable) {
            // Rethrows when the scope was cancelled, so cancellation is neither logged nor
            // toasted; only real failures reach the log.
            scope.ensureActive()
            AppLog.put("\u5c40\u57df\u7f51\u5907\u4efd\u63a5\u6536\u5931\u8d25\n" + e.localizedMessage, e)
            val context = appCtx
            val message = e.localizedMessage ?: dialog.getString(R.string.lan_backup_receive)
            ToastUtils.showToastText(context, message, 0)
        } finally {
            file?.parentFile?.deleteRecursively()
            dialog.waitDialog.dismiss()
        }
        return Unit
    }

    private suspend fun processChapterContent(): Any? {
        ContentHandler.handle(stateA as String, receiver as BookSource?, stateB as Book, stateC as BookChapter?, stateD as String?)
        return Unit
    }

    /**
     * Feeds table invalidations (one emitted at start, conflated to the latest) through
     * ChangeMarkStep into a channel owned by the producer, then runs the collect step while the
     * lifecycle is at least the given state, restarting it each time the lifecycle returns there.
     */
    private suspend fun collectTableChanges(): Any? {
        val scope = receiver as ProducerScope<Any?>
        // The same IntRef goes to both the mark step and the collect step, so they share one
        // mutable int across lifecycle restarts.
        val marker = kotlin.jvm.internal.Ref.IntRef()
        // Table changes are conflated and fed into a channel owned by the producer
        val changes = appDb.invalidationTracker.createFlow(stateA as String, emitInitialState = true).conflate()
        // produceIn starts collecting right away, so changes keep arriving in the channel even
        // while the lifecycle is below the target state.
        val channel = changes.onEach(ChangeMarkStep(marker, null, 0) as suspend (Any?) -> Unit).produceIn(scope)
        (stateB as Lifecycle).repeatOnLifecycle(
            stateC as Lifecycle.State,
            LifecycleCollectStep(marker, channel, stateD as Flow<*>, scope, null, 0) as suspend CoroutineScope.() -> Unit
        )
        // repeatOnLifecycle returns only once the lifecycle is destroyed, so the producer closes
        // then.
        scope.close()
        return Unit
    }

    /**
     * Reloads and stores the chapters, refreshes the helper with the book's reverse and expanded
     * flags and the current index, then gives the adapter either the helper's visible items or,
     * with a keyword, the matches from an IO search filtered through the helper.
     */
    private suspend fun loadChapterList(): Any? {
        val book = stateD as Book
        val fragment = stateC as ChapterListFragment
        val chapters = fragment.loadChapters(book)
        fragment.chapters = chapters
        fragment.chapterHelper.update(chapters, book.reverseToc, true, book.tocExpanded, fragment.currentIndex)
        val adapter = fragment.adapter
        val keyword = stateA as String?
        val helper = fragment.chapterHelper
        val items = if (keyword == null) {
            helper.visibleItems(fragment.currentIndex)
        } else {
            val matched = withContext(
                Dispatchers.IO,
                ChapterSearchStep(book, keyword, null, 0) as suspend CoroutineScope.() -> Collection<Any?>
            )
            helper.filterItems(fragment.currentIndex, matched)
        }
        adapter.setItems(items)
        return Unit
    }

    /**
     * Fails with NoStackTraceException when no WebDAV client is configured. Each remote book is
     * downloaded, imported as an archive or a single file, and every resulting book is saved with
     * an origin of webDav:: plus its path and optional server id.
     */
    private suspend fun importWebDavBooks(): Any? {
        val webDav = (stateC as RemoteBookViewModel).webDav
            ?: throw NoStackTraceException("\u6ca1\u6709\u914d\u7f6ewebDav")
        for (remoteBook in stateD as HashSet<RemoteBook>) {
            val uri = webDav.downloadRemoteBook(remoteBook)
            val books = ArrayList<Book>()
            val doc = DocInfos.fromUri(false, uri)
            // A name matching the archive pattern imports every entry passing the filter, so one
            // download can add several books.
            if (FilePatterns.archiveFile.matches(doc.name)) {
                books.addAll(LocalImporter.importArchive(uri, filter = FileNameFilter(2)))
            } else {
                books.add(LocalImporter.importFile(uri))
            }
            for (book in books) {
                val origin = WebDavOrigin(remoteBook.path)
                val serverId = webDav.serverId
                // A null server id removes the serverID key instead of storing a null value.
                if (serverId == null) {
                    origin.params.remove("serverID")
                } else {
                    origin.params["serverID"] = serverId
                }
                book.origin = "webDav::$origin"
                appDb.bookDao.save(book, false)
            }
            // Set only after all books of this download are saved; an exception earlier leaves it
            // and every later remote book untouched.
            remoteBook.isOnBookShelf = true
        }
        return Unit
    }

    /**
     * Emits the original content string after the processor has run on it with the book, chapter
     * and source.
     */
    private suspend fun matchChapter(): Any? {
        val collector = receiver as FlowCollector<Any?>
        val content = stateA
        val book = stateC as Book
        ChapterContentProcessor.process(book, stateD as BookChapter, stateB as BookSource, content as String)
        collector.emit(content)
        return Unit
    }

    /**
     * Runs SessionJob's pending block, then the stateD job through TimedBlock with the job's
     * timeout (0 when unset) in stateC's context. The result goes to onStart and any throwable to
     * onStop, each run inline on the scope or in its own context via CallbackStep.
     */
    private suspend fun runGuarded(): Any? {
        val callback = stateB as SessionJob
        val scope = receiver as CoroutineScope
        val semaphore = callback.scope
        // Acquired outside both try blocks, so a permit is released only when one was actually
        // taken, even if onStop or cancelHandler throws.
        semaphore?.acquire()
        try {
            try {
                callback.pendingJob?.let { (it.session as suspend CoroutineScope.() -> Any?).invoke(scope) }
                // A cancellation during the pending block stops here before the timed job starts,
                // and the catch below then skips onStop because the scope is no longer active.
                scope.ensureActive()
                val clock = TimedBlock(callback.timeout ?: 0L, stateD as suspend CoroutineScope.() -> Any?, null, 0)
                val value = withContext(stateC as CoroutineContext, clock as suspend CoroutineScope.() -> Any?)
                scope.ensureActive()
                val success = callback.onStart
                // Handlers are skipped on a cancelled scope, so a late result is dropped rather
                // than delivered.
                if (success != null && scope.isActive) {
                    val context = success.context
                    if (context == null) {
                        (success.fn as suspend CoroutineScope.(Any?) -> Any?).invoke(scope, value)
                    } else {
                        withContext(context, CallbackStep(21, success, value, null, false) as suspend CoroutineScope.() -> Any?)
                    }
                }
            } catch (throwable: Throwable) {
                val error = callback.onStop
                if (error != null && scope.isActive) {
                    val context = error.context
                    if (context == null) {
                        (error.fn as suspend CoroutineScope.(Any?) -> Any?).invoke(scope, throwable)
                    } else {
                        withContext(context, CallbackStep(21, error, throwable, null, false) as suspend CoroutineScope.() -> Any?)
                    }
                }
            } finally {
                // Runs after success, failure or cancellation alike.
                callback.cancelHandler?.let { (it.session as suspend CoroutineScope.() -> Any?).invoke(scope) }
            }
        } finally {
            semaphore?.release()
        }
        return Unit
    }

    /**
     * Parses the JSON directly or under withTimeout when stateC gives a limit in milliseconds,
     * then reconciles it with the stored record; stateD is the URL the source was opened under.
     */
    private suspend fun saveSource(): Any? {
        val json = stateA as String
        val timeout = stateC as Long?
        val source: BookSource = if (timeout == null) {
            SourceJson.parse(json, coroutineContext)
        } else {
            withTimeout(timeout, TextStep(json, null, 18) as suspend CoroutineScope.() -> BookSource)
        }
        // A blank old URL counts as none, so the source is handled as new.
        val oldUrl = (stateD as String?)?.takeUnless { it.isBlank() }
        val oldSource = if (oldUrl != null) appDb.bookSourceDao.getBookSource(oldUrl) else null
        // Editing a source whose record has since been removed is refused rather than creating a
        // new one.
        if (oldUrl != null && oldSource == null) {
            throw NoStackTraceException("\u539f\u4e66\u6e90\u5df2\u4e0d\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u6253\u5f00\u540e\u4fdd\u5b58")
        }
        var existing = appDb.bookSourceDao.getBookSource(source.bookSourceUrl)
        val sourceUrl = source.bookSourceUrl
        // A rename onto a URL another record already uses is refused; e.g. old a to new b with b
        // stored throws, while old a to new a continues.
        if (oldSource != null && oldSource.bookSourceUrl != sourceUrl && existing != null) {
            throw NoStackTraceException("\u76ee\u6807\u4e66\u6e90URL\u5df2\u5b58\u5728\uff0c\u8bf7\u5148\u5220\u9664\u76ee\u6807\u4e66\u6e90")
        }
        // For an edit, the record under the old URL is compared and replaced, not whatever sits at
        // the new URL.
        if (oldSource != null) {
            existing = oldSource
        }
        // When nothing differs, the stored instance is returned and no database or cache write
        // happens.
        if (!SourceDiff.hasChanged(source, existing) && existing != null) {
            return existing
        }
        if (existing != null) {
            if (existing.bookSourceUrl != source.bookSourceUrl || existing.exploreUrl != source.exploreUrl) {
                ExploreKinds.clear(existing)
            }
            if (existing.jsLib != source.jsLib) {
                JsLibs.clear(existing.jsLib)
            }
            // After a rename, the old record (deleteBySourceUrl also drops its variables) and the cache
            // entry keyed by the old URL are removed.
            // Otherwise the record is updated and its prefs entry removed.
            if (existing.bookSourceUrl != source.bookSourceUrl) {
                SourceManager.deleteBySourceUrl(existing.bookSourceUrl)
                SourceRegistry.cache.remove(existing.bookSourceUrl)
            } else {
                appDb.bookSourceDao.update(existing)
                SourcePrefs.remove(listOf(existing.bookSourceUrl))
            }
        }
        appDb.bookSourceDao.insert(source)
        SourceRegistry.cache.remove(source.bookSourceUrl)
        return source
    }

    /**
     * The mutex keeps page refreshes one at a time, and the finally clears isRefreshing even when
     * the lock wait is cancelled or the refresh throws.
     */
    private suspend fun refreshReadPage(): Any? {
        val reader = stateC as ReadBookActivity
        val payload = stateD as List<*>
        try {
            reader.refreshLock.withLock {
                reader.refreshPages(payload)
            }
        } finally {
            reader.isRefreshing = false
        }
        return Unit
    }

    /**
     * Emits the same source whatever the check's outcome. The 60000 ms timeout and any failure are
     * swallowed; ensureActive rethrows only when the collecting coroutine itself was cancelled.
     */
    private suspend fun loadBookSource(): Any? {
        val collector = receiver as FlowCollector<BookSource>
        val source = stateB as BookSource
        try {
            withTimeout(60000L, SourceCheckStep(stateC as SourceChecker, source, null, 27) as suspend CoroutineScope.() -> Any?)
        } catch (throwable: Throwable) {
            coroutineContext.ensureActive()
        }
        collector.emit(source)
        return Unit
    }

    /**
     * Loads each source's explore kinds, logging a failure and treating it as empty, picks at most
     * one entry and loads its URL on IO in the scope. All loads are awaited together and flattened
     * in source order; one failing load makes awaitAll throw.
     */
    private suspend fun filterExploreKinds(): Any? {
        val scope = receiver as CoroutineScope
        val jobs = ArrayList<Deferred<List<Any?>>>()

        for (source in stateD as List<BookSource>) {
            val result = runCatching { ExploreKinds.load(source) }
            val failure = result.exceptionOrNull()
            if (failure != null) {
                AppLog.put("\u7384\u5377\u805a\u5408\u699c\u89e3\u6790\u699c\u5355\u5165\u53e3\u5931\u8d25: " + source.bookSourceName, failure)
            }
            val kinds: List<ExploreKind> = result.getOrDefault(emptyList())
            // Pick the first entry whose title looks like a ranking list
            val book = kinds.firstOrNull { kind ->
                val label = kind.url
                if (label == null || label.isBlank()) {
                    return@firstOrNull false
                }
                // Lowercasing with Locale.ROOT and dropping spaces lets the Latin keyword match
                // any case or spacing, e.g. a title "Top 10" becomes "top10", which contains it.
                val normalized = kind.title.lowercase(Locale.ROOT)
                val cleaned = normalized.replace(" ", "", false)
                if (cleaned.isBlank()) {
                    return@firstOrNull false
                }
                // The four lists are tried in order and the first match decides: the first and
                // third reject, the second and fourth accept, so a title hit by words of both the
                // first and second lists is rejected.
                if (listOf(
                        "\u5b8c\u672c", "\u5168\u672c", "\u6700\u65b0",
                        "\u7384\u5e7b", "\u4ed9\u4fa0", "\u90fd\u5e02", "\u5386\u53f2", "\u79d1\u5e7b",
                        "\u8a00\u60c5", "\u519b\u4e8b", "\u6b66\u4fa0", "\u6e38\u620f", "\u4f53\u80b2",
                        "\u60ac\u7591", "\u7075\u5f02", "\u6821\u56ed", "\u9752\u6625", "\u5206\u7c7b"
                    ).any { cleaned.contains(it, false) }
                ) {
                    return@firstOrNull false
                }
                if (listOf(
                        "\u70ed\u95e8", "\u6392\u884c", "\u70ed\u699c",
                        "\u4eba\u6c14", "\u7545\u9500", "\u63a8\u8350", "\u699c", "top"
                    ).any { cleaned.contains(it, false) }
                ) {
                    return@firstOrNull true
                }
                if (listOf(
                        "\u5b8c\u672c", "\u5168\u672c", "\u6700\u65b0",
                        "\u66f4\u65b0", "\u7384\u5e7b", "\u4ed9\u4fa0", "\u90fd\u5e02", "\u5386\u53f2",
                        "\u79d1\u5e7b", "\u6b66\u4fa0", "\u8a00\u60c5", "\u519b\u4e8b", "\u60ac\u7591",
                        "\u7075\u5f02", "\u7ade\u6280", "\u7f51\u6e38", "\u5206\u7c7b", "\u4e66\u5e93"
                    ).any { cleaned.contains(it, false) }
                ) {
                    return@firstOrNull false
                }
                // A title matching none of the lists gives false, so a source whose entries all
                // miss adds no job.
                listOf(
                    "\u70ed\u95e8", "\u6392\u884c", "\u70ed\u699c",
                    "\u4eba\u6c14", "\u503e\u5fc3", "\u63a8\u8350", "\u699c\u5355", "top"
                ).any { cleaned.contains(it, false) }
            }

            val url = book?.url
            val loader = if (book != null && url != null) {
                scope.async(
                    Dispatchers.IO,
                    block = ExploreLoadStep(source, url, null, 1) as suspend CoroutineScope.() -> List<Any?>
                )
            } else {
                null
            }
            if (loader != null) {
                jobs.add(loader)
            }
        }

        return jobs.awaitAll().flatten()
    }

    /**
     * Emits each part's resolved source, reporting parts without one to the listener while active.
     * After every part, found or not, it suspends until the status flow yields a value
     * StatusWaitStep accepts, so the state paces the walk.
     */
    private suspend fun emitEnabledSources(): Any? {
        val collector = receiver as FlowCollector<BookSource>
        val sourceList = stateB as List<*>

        for (item in sourceList) {
            val bookSource = (item as BookSourcePart).bookSource
            if (bookSource == null) {
                if (coroutineContext.isActive) {
                    (stateC as ExploreListener).onSourceMissing()
                }
            } else {
                collector.emit(bookSource)
            }
            // Wait until the state allows the next source
            (stateD as ExploreState).status.first(StatusWaitStep(2, null, 1) as suspend (Any?) -> Boolean)
        }

        return Unit
    }

    /**
     * SkinImportStep shares the AtomicReference, and any id still held there at the end goes to
     * TextStep on IO under NonCancellable. On success the assign screen gets name and session id;
     * otherwise a message containing "no " in any case picks the no-images toast, anything else
     * the invalid toast.
     */
    private suspend fun pickSkinImage(): Any? {
        val activity = stateC as BottomBarSkinActivity
        val image = stateD as Uri
        val status = AtomicReference<String>()
        try {
            val result = withContext(
                Dispatchers.IO,
                SkinImportStep(image, activity, status, null, 12) as suspend CoroutineScope.() -> Result<String>
            )
            if (result.isSuccess) {
                val name = withContext(Dispatchers.IO, SkinNameStep(image, null, 28) as suspend CoroutineScope.() -> String)
                val sessionId = result.getOrThrow()
                val intent = Intent(activity, BottomBarSkinAssignActivity::class.java)
                    .putExtra("name", name).putExtra("sessionId", sessionId)
                activity.startActivity(intent)
                // The assign screen owns the session from now on
                status.compareAndSet(sessionId, null)
            } else {
                val message = result.exceptionOrNull()?.message
                ToastUtils.showToastRes(
                    activity,
                    if ((message ?: "").contains("no ", true)) R.string.bottom_bar_skin_no_images
                    else R.string.bottom_bar_skin_invalid
                )
            }
        } finally {
            val pending = status.getAndSet(null)
            if (pending != null) {
                withContext(NonCancellable + Dispatchers.IO, TextStep(pending, null, 15) as suspend CoroutineScope.() -> Any?)
            }
        }
        return Unit
    }

    /**
     * Mirrors pickSkinImage's ownership handling: SkinEditStep shares the reference, the assign
     * screen also gets editName, and any leftover id goes to TextStep under NonCancellable.
     */
    private suspend fun applySkinName(): Any? {
        val activity = stateD as BottomBarSkinActivity
        val name = stateA as String
        val status = AtomicReference<String>()
        try {
            val result = withContext(
                Dispatchers.IO,
                SkinEditStep(name, status, null, 0) as suspend CoroutineScope.() -> Result<String>
            )
            if (result.isFailure) {
                ToastUtils.showToastRes(activity, R.string.bottom_bar_skin_invalid)
            } else {
                val sessionId = result.getOrThrow()
                activity.startActivity(
                    Intent(activity, BottomBarSkinAssignActivity::class.java)
                        .putExtra("name", name).putExtra("editName", name).putExtra("sessionId", sessionId)
                )
                // The assign screen owns the session from now on
                status.compareAndSet(sessionId, null)
            }
        } finally {
            val pending = status.getAndSet(null)
            if (pending != null) {
                withContext(NonCancellable + Dispatchers.IO, TextStep(pending, null, 17) as suspend CoroutineScope.() -> Any?)
            }
        }
        return Unit
    }

    /**
     * Tries sources in list order, skipping parts without a resolved source, and returns the first
     * book found with the source that found it; getOrNull turns a failed search into null, so the
     * loop moves on.
     */
    private suspend fun searchBookInSources(): Any? {
        val targetSources = stateC as List<*>
        val iterator = targetSources.iterator()
        val author = stateD as String
        val keyword = stateA as String

        while (iterator.hasNext()) {
            val element = iterator.next()
            val bookSource = (element as BookSourcePart).bookSource ?: continue
            val foundBook = BookFinder.search(bookSource, keyword, author).getOrNull()
            if (foundBook != null) {
                return Pair(foundBook, bookSource)
            }
        }

        throw NoStackTraceException("\u6ca1\u6709\u641c\u7d22\u5230<" + keyword + ">" + author)
    }
}
