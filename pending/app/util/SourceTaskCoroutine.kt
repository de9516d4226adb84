/*
 * Two suspend steps that wait on coroutines. The first waits for a job to finish, makes a fixed
 * series of calls and then reports a status of 0, or 1 if any step throws an Exception. The second
 * launches one coroutine per module in the given scope and yields once. It then makes a call on
 * the application and waits for every job. Finally it rethrows the first collected error, with the
 * others attached to it.
 */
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
    // onFinish is invoked once: with 0 after every step has succeeded, or with 1 when a step
    // throws an Exception; an Error skips it and propagates.
    val onFinish = shutdownConfig.c
    try {
        // No step below runs until latch completes. A cancellation while waiting raises
        // CancellationException, which is an Exception, so it reaches the catch and reports 1.
        latch.join()
        server.U2.s(vh.o_2.f, environment)
        server.r()
        shutdownConfig.b.invoke(call)
        onFinish.invoke(0)
    } catch (e: Exception) {
        logger.g("Exception occurred during shutdown!", e)
        onFinish.invoke(1)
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
    // The yield gives the launched coroutines a chance to start before the call below, as far as
    // the scope's dispatcher allows.
    yield()
    application.U2.s(vh.o_2.b, application)
    jobs.joinAll()
    // errors is checked only after every job has joined. With errors [a, b, c], a is thrown
    // carrying b and c as suppressed exceptions.
    if (errors.isNotEmpty()) {
        val error = errors.first()
        errors.drop(1).forEach { error.addSuppressed(it) }
        throw error
    }
}
