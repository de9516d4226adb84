package app.util

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.shp.novelassistant.R

import appdata.AppDatabaseProvider
import applog.AppLogger
import bookutil.BookChecks
import exploreopen.OpenExploreTask
import helper.Extensions
import helper.UrlOpener
import jsruntime.JsRuntime
import l.l_2
import lanbackup.BackupCodec
import lanbackup.LanBackupTransfer
import app.backup.ReceivedBackup
import loginrequest.LoginRequest
import logintasks.OpenLoginTask
import logutil.LogReporter
import registry.ResourceRegistry
import rssread.OpenRssRecordTask
import rssstart.ReadRssStarter
import searchresult.SearchResultItem
import searchui.SearchContentAction
import searchui.SearchContentCallback
import sortstart.RssSortStarter

import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.RssReadRecord
import io.legado.app.data.entities.RssSource
import io.legado.app.ui.book.searchContent.SearchContentActivity
import io.legado.app.ui.login.SourceLoginActivity
import io.legado.app.ui.rss.read.RssJsExtensions

import java.io.File
import java.util.UUID

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

import org.json.JSONObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

suspend fun runShutdown(
    latch: Job,
    server: vh.b_2,
    environment: ai.b_2,
    shutdownConfig: ai.h1_2,
    call: vh.c,
    logger: x10.b_2,
) {
    val onFinish = shutdownConfig.c
    try {
        // Shutdown starts only after the latch completes. Cancellation while waiting is an
        // Exception too, so it also reports 1.
        latch.join()
        server.U2.s(vh.o_2.f, environment)
        server.r()
        shutdownConfig.b.invoke(call)
        // onFinish gets 0 only when every step succeeded, and 1 otherwise.
        onFinish.invoke(0)
    } catch (e: Exception) {
        logger.g("Exception occurred during shutdown!", e)
        onFinish.invoke(1)
    }
}

suspend fun runSourceTask(
    task: RssJsExtensions,
    action: String,
    context: l_2,
    sourceKey: String?,
    value: String?,
    key: String?,
) {
    val source = task.getSource() ?: return
    when (action) {

        "rss" -> {

            val bSource = sourceKey?.let { AppDatabaseProvider.get().rssSourceDao().getByKey(it) }
                ?: source as? RssSource ?: return
            val title = key ?: bSource.sourceName
            val sortUrl = bSource.sourceUrl
            val isSameSource = sortUrl == source.key

            // A non-blank value opens one item. A starred entry is preferred, then a stored
            // article, then a new read record.
            if (value != null && !value.isBlank()) {

                val record = AppDatabaseProvider.get().rssStarDao().get(sortUrl, value)?.toRecord()
                    ?: AppDatabaseProvider.get().rssArticleDao().get(sortUrl, value)?.toRecord()
                    ?: RssReadRecord(
                        value,
                        title,
                        System.currentTimeMillis(),
                        origin = sortUrl
                    )

                AppDatabaseProvider.get().rssReadRecordDao().insert(record)
                withContext(Dispatchers.Main, OpenRssRecordTask(context, isSameSource, sortUrl, title, value, null))
                return
            }

            // http and https URLs open in the reader, and any other scheme is passed to UrlOpener.
            if (bSource.singleUrl) {
                if (sortUrl.startsWith("http", true)) {
                    ReadRssStarter.start(context, isSameSource, sortUrl, title)
                } else {
                    UrlOpener.open(context, sortUrl)
                }
                return
            }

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
                        // Restores the script context and leaves it on every path, pairing the
                        // enter above.
                        jsContext.coroutineContext = previousContext
                        org.htmlunit.corejs.javascript.Context.exit()
                    }
                } else if (startHtml.startsWith("<js>")) {
                    val jsContext = JsRuntime.enter()
                    val previousContext = jsContext.coroutineContext
                    jsContext.coroutineContext = coroutineContext.minusKey(ContinuationInterceptor)
                    try {
                        // Strips the opening tag and everything from the last "<". For
                        // "<js>a()</js>" the script is "a()".
                        startHtml = bSource.evalJS(startHtml.substring(4, startHtml.lastIndexOf("<"))).toString()
                    } finally {
                        jsContext.coroutineContext = previousContext
                        org.htmlunit.corejs.javascript.Context.exit()
                    }
                }
            }

            // A blank start page falls back to the sort list.
            if (startHtml != null && !startHtml.isBlank()) {
                ReadRssStarter.start(context, isSameSource, sortUrl, title, html = startHtml)
                return
            }
            RssSortStarter.start(context, null, sortUrl, null)
        }
        "search" -> {
            if (key == null) return

            if (sourceKey != null) {
                val bSource = AppDatabaseProvider.get().bookSourceDao().getBookSource(sourceKey)
                if (bSource != null) {
                    task.searchBook(key, bSource)
                    return
                }
            }

            // A null or unknown sourceKey searches without a specific source.
            task.searchBook(key)
        }
        "explore" -> {
            if (value == null) return
            if (value.isBlank()) return

            val bSource = sourceKey?.let { AppDatabaseProvider.get().bookSourceDao().getBookSource(it) }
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

            withContext(Dispatchers.Main, exploreTask)
        }
        "sort" -> {
            val bSource = sourceKey?.let { AppDatabaseProvider.get().rssSourceDao().getByKey(it) }
                ?: source as? RssSource ?: return
            // A non-JSON value with a key is wrapped as an object. For key "a" and value "b" the
            // link is {"a":"b"}.
            val link = if (!Extensions.isJson(value) && key != null) {
                JSONObject()
                    .put(key, value)
                    .toString()
            } else {
                value
            }

            RssSortStarter.start(context, link, bSource.sourceUrl, null)
        }
        "login" -> {

            if (context is SourceLoginActivity) {
                Extensions.toast(context, "已在登录界面", 0)
                return
            }
            val bSource = if (sourceKey != null) {

                // A blank sourceKey or the current source's key means the current source.
                // Otherwise book sources are looked up before RSS sources.
                val sourceTag = sourceKey
                    .trim()
                    .takeIf { it.isNotEmpty() }
                when {
                    sourceTag == null -> source
                    sourceTag == source.key -> source
                    else -> AppDatabaseProvider.get().bookSourceDao().getBookSource(sourceTag)
                        ?: AppDatabaseProvider.get().rssSourceDao().getByKey(sourceTag)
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

suspend fun launchModules(
    scope: CoroutineScope,
    modules: ArrayList<vh.p_2>,
    application: vh.b_2,
    errors: ArrayList<Throwable>,
    loader: ClassLoader,
) {
    val jobs = modules.map { module ->
        scope.launch(block = uk.b_2(module, application, loader, null, 4))
    }
    // Gives the launched modules a chance to start before the event is raised.
    yield()
    application.U2.s(vh.o_2.b, application)
    jobs.joinAll()
    // Module failures collected in errors are thrown as the first one, with the rest suppressed.
    // Three failures give one exception with two suppressed.
    if (errors.isNotEmpty()) {
        val error = errors.first()
        errors.drop(1).forEach { error.addSuppressed(it) }
        throw error
    }
}
