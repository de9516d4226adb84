/*
 * Suspend entry points that each carry one app task through a caller's coroutine. They receive and
 * decrypt a backup offer into the cache, and open screens for explore and RSS-page actions. They
 * also run a block in each lifecycle window, search a book's chapters and close a registry under
 * its lock. Others load RSS content and script lists with a text cache. The functions share no
 * state; database reads go through appDb, UI work moves to Dispatchers.Main or a view's post, and
 * cleanup sits in finally or catch blocks that delete files, restore script contexts or remove
 * observers.
 */
package app.util

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.shp.novelassistant.R

import app.backup.HexUtil
import app.book.coroutine.BatchDelayReporter as UrlOpener
import app.book.coroutine.ToastUtils as Extensions
import app.support.misc.DatabaseMigrationHelper as RssSortStarter
import androidx.appcompat.app.AppCompatActivity
import app.async.DispatchRunnable2 as SearchContentAction
import app.async.DispatchRunnable as SearchContentCallback
import app.log.AppLog
import app.task2.BookUtils as BookChecks
import data.appDb
import explore.ExploreAdapter as ExploreKindController
import exploreopen.OpenExploreTask
import lanbackup.LanBackupTransfer
import logintasks.CaptureScriptResultTask
import logintasks.OpenLoginTask
import loginrequest.LoginRequest
import app.backup.ReceivedBackup

import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.RssArticle
import io.legado.app.data.entities.RssReadRecord
import io.legado.app.data.entities.RssSource
import io.legado.app.data.entities.rule.ExploreKind
import io.legado.app.help.http.StrResponse
import io.legado.app.ui.book.searchContent.SearchContentActivity
import io.legado.app.ui.login.SourceLoginActivity
import io.legado.app.ui.login.SourceLoginJsExtensions
import io.legado.app.ui.rss.read.RssJsExtensions
import io.legado.app.utils.InfoMap

import java.io.File
import java.util.UUID

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.json.JSONObject

import registry.ResourceRegistry
import rhino.RhinoContexts as JsRuntime
import rssread.OpenRssRecordTask
import rssstart.ReadRssStarter
import rssarticle.RssArticleLoader
import scriptsource.ScriptSourceLoader
import searchcontent.SearchResult as SearchResultItem

// App half of a file R8 merged with library code (Ktor's shutdown and module start): the LAN
// backup receive, the lifecycle repeat, the in-book search (runSearchContent, kind 2 of the launch
// block SourceTaskCoroutine.java), an explore select's action (runExploreLogin, kind 9), a
// resource registry's close, an RSS article's content rule over its fetched page and a source's
// script entries with their remembered text (loadScriptSource), and the open actions of an RSS
// page script (runSourceTask). Ktor's steps stay in pending/app/util/SourceTaskCoroutine.kt.

suspend fun receiveBackup(context: Context, payload: String): ReceivedBackup {
    // getOrThrow rethrows the parse failure, so an invalid payload fails before anything is
    // written to disk.
    val encapsulated = LanBackupTransfer.parseOffer(payload).getOrThrow()
    // A random UUID per call keeps repeated or concurrent receives from sharing files.
    val workDir = File(context.cacheDir, "lan_backup/receive/${UUID.randomUUID()}")
    // mkdirs returns false both on failure and when the directory already exists, so the
    // isDirectory check tells the two apart.
    if (!workDir.mkdirs() && !workDir.isDirectory) {
        error("无法创建接收目录")
    }
    // Room for the encrypted download plus its decrypted zip, with a 32 MiB margin: a 100 MiB
    // offer needs 232 MiB free.
    val requiredReceiveSpace = encapsulated.size * 2 + 32L * 1024L * 1024L
    if (workDir.usableSpace < requiredReceiveSpace) {
        // Deleted here because this check runs before the try whose catch would otherwise remove
        // the directory.
        workDir.deleteRecursively()
        throw IllegalArgumentException("存储空间不足")
    }
    val encryptedFile = File(workDir, "backup.enc")
    val zipFile = File(workDir, "backup.zip")
    return try {
        LanBackupTransfer.download(encapsulated, encryptedFile)
        LanBackupTransfer.decrypt(
            encryptedFile,
            zipFile,
            HexUtil.hexToBytes(64, encapsulated.key),
            HexUtil.hexToBytes(24, encapsulated.iv),
            encapsulated.sha256,
        )
        // The unpacked size drives a second space check with the same 32 MiB margin, made against
        // filesDir, not the cache.
        val zipSize = LanBackupTransfer.unpackedSize(zipFile)
        if (context.filesDir.usableSpace < zipSize + 32L * 1024L * 1024L) {
            throw IllegalArgumentException("恢复空间不足")
        }
        // Once decryption has succeeded, only the zip stays. The returned ReceivedBackup points
        // into workDir, which is left in place on success.
        encryptedFile.delete()
        ReceivedBackup(encapsulated, zipFile, zipSize)
    } catch (e: Throwable) {
        // the receive directory is only kept when the backup was received completely
        workDir.deleteRecursively()
        throw e
    }
}

/**
 * The lazy source, info map and script extensions are only realised here, when the action runs.
 * The kind passed on is the action field of the selected ExploreKind.
 */
suspend fun runExploreLogin(
    type: ExploreKindController,
    action: ExploreKind,
    value: String?,
    bookSource: Lazy<BookSource>,
    infoMap: Lazy<InfoMap>,
    loginJs: Lazy<SourceLoginJsExtensions>,
) {

    val kind = action.action
    ExploreKindController.runAction(
        type,
        kind,
        bookSource.value,
        infoMap.value,
        value,
        loginJs.value,
    )

}

/**
 * Dispatches an RSS page script's open request by action name; unknown names do nothing, and
 * nothing runs when the task has no source. A sourceKey picks another stored source; otherwise the
 * page's own source is used when its type fits.
 */
suspend fun runSourceTask(
    task: RssJsExtensions,
    action: String,
    context: AppCompatActivity,
    sourceKey: String?,
    value: String?,
    key: String?,
) {
    val source = task.getSource() ?: return
    when (action) {

        "rss" -> {

            // A sourceKey that names no stored RSS source falls back to the page's own source, and
            // the branch ends quietly if that is not an RSS source either.
            val bSource = sourceKey?.let { appDb.rssSourceDao.getRssSourceByUrl(it) }
                ?: source as? RssSource ?: return
            val title = key ?: bSource.sourceName
            val sortUrl = bSource.sourceUrl
            // Tells the opened screens whether the target is the page's own source.
            val isSameSource = sortUrl == source.key

            // A non-blank value opens one article. A starred copy wins over a stored article;
            // otherwise a new record is made with the current time as its read time.
            if (value != null && !value.isBlank()) {

                val record = appDb.rssStarDao.getStar(sortUrl, value)?.toRecord()
                    ?: appDb.rssArticleDao.get(sortUrl, value)?.toRecord()
                    ?: RssReadRecord(
                        value,
                        title,
                        System.currentTimeMillis(),
                        origin = sortUrl
                    )

                appDb.rssReadRecordDao.insert(record)
                withContext(Dispatchers.Main, OpenRssRecordTask(context, isSameSource, sortUrl, title, value, null))
                return
            }

            // Single-URL sources open at once: URLs starting with "http" in any case go to the RSS
            // reader, and anything else goes through the URL opener.
            if (bSource.singleUrl) {
                if (sortUrl.startsWith("http", true)) {
                    ReadRssStarter.start(context, isSameSource, sortUrl, title)
                } else {
                    UrlOpener.openUrl(context, sortUrl)
                }
                return
            }

            // startHtml may be replaced by a script's output. With "@js:", everything after the
            // four-character prefix is evaluated. With "<js>", the text up to the last "<" is
            // used, so "<js>1+1</js>" evaluates "1+1".
            var startHtml = bSource.startHtml
            if (startHtml != null) {
                // scripts run with the caller's coroutine context, without its dispatcher
                if (startHtml.startsWith("@js:")) {
                    val jsContext = JsRuntime.enter()
                    val previousContext = jsContext.coroutineContext
                    jsContext.coroutineContext = coroutineContext.minusKey(ContinuationInterceptor)
                    try {
                        startHtml = bSource.evalJS(startHtml.substring(4)).toString()
                    } finally {
                        jsContext.coroutineContext = previousContext
                        JsRuntime.exit()
                    }
                } else if (startHtml.startsWith("<js>")) {
                    val jsContext = JsRuntime.enter()
                    val previousContext = jsContext.coroutineContext
                    jsContext.coroutineContext = coroutineContext.minusKey(ContinuationInterceptor)
                    try {
                        startHtml = bSource.evalJS(startHtml.substring(4, startHtml.lastIndexOf("<"))).toString()
                    } finally {
                        jsContext.coroutineContext = previousContext
                        JsRuntime.exit()
                    }
                }
            }

            // Absent or blank start HTML falls through to the sort screen for the source URL; this
            // includes a script that returned blank text.
            if (startHtml != null && !startHtml.isBlank()) {
                ReadRssStarter.start(context, isSameSource, sortUrl, title, html = startHtml)
                return
            }
            RssSortStarter.startSortActivity(context, null, sortUrl, null)
        }
        "search" -> {
            // A search needs a keyword in key. A sourceKey naming a stored book source narrows it
            // to that source; an unknown sourceKey searches without one.
            if (key == null) return

            if (sourceKey != null) {
                val bSource = appDb.bookSourceDao.getBookSource(sourceKey)
                if (bSource != null) {
                    task.searchBook(key, bSource)
                    return
                }
            }

            task.searchBook(key)
        }
        "explore" -> {
            // Explore needs a non-blank value and a book source, either one named by sourceKey or
            // the page's own.
            if (value == null) return
            if (value.isBlank()) return

            val bSource = sourceKey?.let { appDb.bookSourceDao.getBookSource(it) }
                ?: source as? BookSource ?: return

            val bSourceUrl = bSource.bookSourceUrl

            val exploreTask = OpenExploreTask(
                context,
                key,
                bSourceUrl,
                value,
                null,
                4
            )

            // The open runs on the main dispatcher, and this call suspends until that block
            // returns.
            withContext(Dispatchers.Main, exploreTask)
        }
        "sort" -> {
            val bSource = sourceKey?.let { appDb.rssSourceDao.getRssSourceByUrl(it) }
                ?: source as? RssSource ?: return
            // A value that is not JSON is wrapped as an object under key when a key is given: key
            // "type" with value "news" gives {"type":"news"}. Otherwise value is passed through
            // unchanged.
            val link = if (!Extensions.isJson(value) && key != null) {
                JSONObject()
                    .put(key, value)
                    .toString()
            } else {
                value
            }

            RssSortStarter.startSortActivity(context, link, bSource.sourceUrl, null)
        }
        "login" -> {

            // No second login screen is opened from inside one; a toast is shown instead.
            if (context is SourceLoginActivity) {
                Extensions.toast(context, "已在登录界面", 0)
                return
            }
            val bSource = if (sourceKey != null) {

                // A blank sourceKey, or one equal to the page's own key, keeps the page's source.
                // Any other key is looked up first as a book source, then as an RSS source.
                val sourceTag = sourceKey
                    .trim()
                    .takeIf { it.isNotEmpty() }
                when {
                    sourceTag == null -> source
                    sourceTag == source.key -> source
                    else -> appDb.bookSourceDao.getBookSource(sourceTag)
                        ?: appDb.rssSourceDao.getRssSourceByUrl(sourceTag)
                }
            } else {
                source
            }
            if (bSource == null) {
                Extensions.toast(context, "未找到指定源", 0)
                return
            }
            if (!bSource.hasLogin()) {
                Extensions.toast(context, "源未配置登录", 0)
                return
            }

            val bookType = task.getBookType()
            // bookType is forwarded only when it is non-zero and the login is for the page's own
            // book source. Another book source gets null, as does an RSS source; any other source
            // type only gets a toast.
            val action = when (bSource) {
                is BookSource -> LoginRequest(
                    "bookSource",
                    bSource.bookSourceUrl,
                    if (bookType == 0 || source !is BookSource || source.bookSourceUrl != bSource.bookSourceUrl) {
                        null
                    } else {
                        bookType
                    },
                )
                is RssSource -> LoginRequest(
                    "rssSource",
                    bSource.sourceUrl,
                    null,
                )
                else -> {
                    Extensions.toast(context, "不支持该源类型登录", 0)
                    return
                }
            }

            withContext(Dispatchers.Main, OpenLoginTask(context, action, null, 18))
        }
    }

}

// Runs block while the lifecycle is at least in the given state and returns once the lifecycle is destroyed.
suspend fun repeatWhileStateAtLeast(
    lifecycle: Lifecycle,
    state: Lifecycle.State,
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit,
) {
    // Returning at once for a destroyed lifecycle avoids suspending forever, since ON_DESTROY
    // would never arrive.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        return
    }
    var launchedJob: Job? = null
    var observer: LifecycleEventObserver? = null
    try {
        // Suspends until ON_DESTROY resumes it or the caller is cancelled; the finally runs on
        // both paths.
        suspendCancellableCoroutine<Unit> { cont ->
            val startWorkEvent = when (state) {
                Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
                Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
                Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
                else -> null
            }
            val cancelWorkEvent = when (state) {
                Lifecycle.State.CREATED -> Lifecycle.Event.ON_DESTROY
                Lifecycle.State.STARTED -> Lifecycle.Event.ON_STOP
                Lifecycle.State.RESUMED -> Lifecycle.Event.ON_PAUSE
                else -> null
            }
            // A new run waits on the mutex until a cancelled earlier run has finished unwinding,
            // so two runs of block never overlap.
            val mutex = Mutex()
            val lifecycleObserver = LifecycleEventObserver { _, event ->
                if (event == startWorkEvent) {
                    launchedJob = scope.launch {
                        mutex.withLock {
                            coroutineScope { block() }
                        }
                    }
                    // Returning skips the later checks; a state's start and cancel events always
                    // differ, so no cancel is missed.
                    return@LifecycleEventObserver
                }
                if (event == cancelWorkEvent) {
                    launchedJob?.cancel()
                    launchedJob = null
                }
                // ON_DESTROY is checked after the cancel step, so for CREATED the running block is
                // cancelled before the suspension resumes.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    cont.resume(Unit)
                }
            }
            observer = lifecycleObserver
            // addObserver replays the events up to the current state immediately, so a lifecycle
            // already past the start event launches block during this call.
            lifecycle.addObserver(lifecycleObserver)
        }
    } finally {
        // Runs on normal return and on cancellation: the last run is cancelled and the observer
        // removed, so no further events launch work.
        launchedJob?.cancel()
        observer?.let { lifecycle.removeObserver(it) }
    }
}

suspend fun runSearchContent(activity: SearchContentActivity, searchKey: String?) {
    // The previous search must finish before this one starts adding results.
    // The job running this search is stored as searchJob too, and a job never waits for itself.
    activity.searchJob?.takeIf { it !== coroutineContext[Job] }?.join()
    // A failure inside the loop ends the search early. It is logged below, and the closing
    // callback is still posted.
    val result = runCatching {
        appDb.chapterDao.getChapterList(activity.viewModel.bookUrl).forEach { bookChapter ->
            coroutineContext.ensureActive()
            val book = activity.viewModel.book
            // && binds before ||, so a local book searches every chapter; otherwise only chapters
            // whose file name is among the cached chapter names are searched.
            if (book != null && BookChecks.isLocal(book) || activity.viewModel.cachedChapterNames.contains(bookChapter.getFileName())) {
                val searchResults = activity.viewModel.searchChapter(bookChapter, searchKey)
                // Checked again after each chapter's search, so a cancelled search adds no late
                // results.
                coroutineContext.ensureActive()
                if (searchResults.isNotEmpty()) {
                    activity.viewModel.searchResultList.addAll(searchResults)
                    // Results go into the list first and are then posted, so the view update runs
                    // on the view's thread.
                    activity.binding.contentView.post(SearchContentAction(activity, 6, searchResults))
                }
            }
        }
        // searchResultCounts is read after the loop. When it is zero, a single placeholder result
        // holding the empty-search text is posted instead.
        if (activity.viewModel.searchResultCounts == 0) {
            val searchContentEmpty = activity.getString(R.string.search_content_empty)
            val emptyResult = SearchResultItem(0, searchContentEmpty)
            activity.binding.contentView.post(SearchContentAction(activity, 7, emptyResult))
        }
    }
    result.exceptionOrNull()?.let { e ->
        AppLog.put("全文搜索出错\n" + e.localizedMessage, e)
    }

    activity.binding.contentView.post(SearchContentCallback(activity, 15))
}

suspend fun closeRegistry(registry: ResourceRegistry) {
    // The mutex is held for the whole close, so callers taking the same mutex never see
    // half-cleared maps.
    registry.mutex.withLock {
        for (entry in registry.entries.values) {
            try {
                entry.closeable?.close()
            } catch (e: Exception) {
                // a failing entry must not stop the others from being closed
            }
        }
        // Every map is cleared even when some closes failed, and jobs are cancelled only after the
        // entries are closed.
        registry.entries.clear()
        registry.aliases.clear()
        registry.lookups.clear()
        registry.pending.clear()
        for (job in registry.jobs.values) {
            job.cancel()
        }
        registry.jobs.clear()
        // compareAndSet lets onClosed run at most once across repeated closes, and a throwing
        // callback does not reach the caller.
        if (registry.closed.compareAndSet(false, true)) {
            try {
                registry.onClosed.invoke()
            } catch (e: Throwable) {
            }
        }
    }
}

suspend fun loadRssArticleContent(
    url: String,
    fetch: suspend (String, Boolean) -> StrResponse,
    article: RssArticle,
    source: RssSource,
    contentRule: String?,
): Result<Any?> {
    // The page is fetched first, with false as the second argument. A failing fetch throws out of
    // this function instead of becoming a failed Result.
    val response = fetch(url, false)
    return RssArticleLoader.load(article, source, contentRule, url, response, false, false)
}

suspend fun loadScriptSource(
    rule: String?,
    source: RssSource,
    cacheKey: String,
): List<*> {
    // Only rules starting with "@js:" or "<js>" read the cache, and a failing cache read counts as
    // no cached text.
    val cached = if (rule != null && rule.startsWith("@js:") || rule != null && rule.startsWith("<js>")) {
        runCatching { ScriptSourceLoader.cache.value.get(cacheKey) }.getOrNull() as String?
    } else {
        null
    }
    // filled in by the script task with the text to remember for the next run
    val scriptResult = Ref.ObjectRef<String?>()
    val list = ScriptSourceLoader.load(
        rule,
        source.sourceUrl,
        cached,
        CaptureScriptResultTask(source, scriptResult, null, 28),
    ) as List<*>
    // Text is stored only when there was no usable cached text and the script produced a non-blank
    // result. A failing write is ignored, so the list is still returned.
    if (cached == null || cached.isBlank()) {
        val result = scriptResult.element
        if (result != null) {
            val toCache = result.takeIf { !it.isBlank() }
            if (toCache != null) {
                try {
                    ScriptSourceLoader.cache.value.put(cacheKey, toCache)
                } catch (e: Throwable) {
                }
            }
        }
    }
    return list
}
