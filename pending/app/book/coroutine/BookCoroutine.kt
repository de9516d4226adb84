package app.book.coroutine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import splitties.init.appCtx
import check.SourceChecker
import com.shp.novelassistant.R
import app.log.AppLog
import explore.ExploreLoadStep
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.BookSourcePart
import io.legado.app.data.entities.rule.ExploreKind
import io.legado.app.exception.NoStackTraceException
import io.legado.app.ui.config.BottomBarSkinActivity
import io.legado.app.ui.config.BottomBarSkinAssignActivity
import java.io.File
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import screens.LanBackupDialog
import screens.RestoreStep
import screens.SkinEditStep
import sourcecache.ExploreKinds
import steps.ReceiveStep
import steps.SourceCheckStep
import tasks.SkinImportStep
import tasks.SkinNameStep
import tasks.TextStep
import app.backup.ReceivedBackup

@Suppress("UNCHECKED_CAST")
class BookCoroutine(private val variant: Int, private val stateA: Any?, private val stateB: Any?, private val stateC: Any?, private val stateD: Any?) : suspend (Any?) -> Any? {

    private var receiver: Any? = null

    /**
     * This constructor always sets variant 9 and keeps the source in receiver. Because 9 is not in
     * the receiver list in invoke, the source survives the call.
     */
    constructor(url: String?, source: BookSource?, book: Book?, chapter: BookChapter?, content: String?) :
        this(9, url, book, chapter, content) {
        receiver = source
    }

    override suspend operator fun invoke(scope: Any?): Any? {
        // Only these variants work on the lambda's receiver
        when (variant) {
            // Every other variant leaves receiver as it is. Variant 9 depends on this to keep the
            // BookSource set by the secondary constructor.
            0, 1, 4, 7, 8, 10, 13, 14, 16, 17 -> receiver = scope
        }
        return when (variant) {
            1 -> loadBookSource()
            8 -> collectWindowLayout()
            13 -> parseStreamBody()
            16 -> filterExploreKinds()
            else -> executeCall()
        }
    }

    private suspend fun loadBookSource(): Any? {
        val collector = receiver as FlowCollector<BookSource>
        val source = stateB as BookSource
        try {
            // The check is limited to 60 000 ms, or 60 seconds.
            withTimeout(60000L, SourceCheckStep(stateC as SourceChecker, source, null, 27) as suspend CoroutineScope.() -> Any?)
        } catch (throwable: Throwable) {
            // Any failure or timeout of the check is swallowed, and the source is emitted anyway.
            // ensureActive still rethrows if the collecting coroutine itself was cancelled.
            coroutineContext.ensureActive()
        }
        collector.emit(source)
        return Unit
    }

    private suspend fun collectWindowLayout(): Any? {
        val collector = receiver as FlowCollector<Any?>
        val backend = (stateC as o7.s_2).b
        // With capacity 10 and DROP_OLDEST, the listener never blocks. A slow collector loses the
        // oldest updates instead.
        val channel = Channel<Any?>(10, BufferOverflow.DROP_OLDEST)
        val listener = o7.y_2(channel, 0)
        backend.b(stateD as Activity, i4.g_2(0), listener)
        try {
            for (info in channel) {
                collector.emit(info as o7.z_2)
            }
        } finally {
            // The listener is unregistered even when the collector stops early or is cancelled.
            backend.a(listener)
        }
        return Unit
    }

    private suspend fun parseStreamBody(): Any? {
        val channel = receiver as ui.j0_2
        uh.h_2.a(stateA as uh.h_2, stateB as Flow<*>, stateC as hr.a_2, stateD as Charset, channel)
        return Unit
    }

    private suspend fun filterExploreKinds(): Any? {
        val scope = receiver as CoroutineScope
        val jobs = ArrayList<Deferred<List<Any?>>>()

        for (source in stateD as List<BookSource>) {
            // A source whose kinds fail to load is logged and treated as having none, so the other
            // sources still run.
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
                // Lowercasing with Locale.ROOT makes the "top" match case-insensitive regardless
                // of device locale.
                val normalized = kind.title.lowercase(Locale.ROOT)
                // Only ASCII spaces are removed. Other whitespace stays in the title.
                val cleaned = normalized.replace(" ", "", false)
                if (cleaned.isBlank()) {
                    return@firstOrNull false
                }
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
                listOf(
                    "\u70ed\u95e8", "\u6392\u884c", "\u70ed\u699c",
                    "\u4eba\u6c14", "\u503e\u5fc3", "\u63a8\u8350", "\u699c\u5355", "top"
                ).any { cleaned.contains(it, false) }
            }

            val url = book?.url
            val loader = if (book != null && url != null) {
                // The loads run concurrently on IO, one per source that has a matching entry.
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

        // awaitAll fails as soon as any load throws. Otherwise the results are merged in source
        // order.
        return jobs.awaitAll().flatten()
    }

    private suspend fun executeCall(): Any? {
        val config = stateD as yh.g_2
        val engine = stateB as xh.j_2
        val scope = receiver as CoroutineScope
        val call = xh.a_2(
            engine.f.invoke() as vh.b_2, stateC as nh.g0_2, config.d, config.i, engine.g, engine.h, config.y,
            config.q, config.x, scope.coroutineContext
        )
        try {
            try {
                val channel = config.i
                val phase = si.g_2("ExpectedHeaderPhase")
                val pipeline = call.q
                pipeline.i.m(hi.b_2.X, phase)
                pipeline.i.n(phase, xh.c(call, engine, channel, null))
                config.X = un.e_2(call, 8)
                gm.w_2.F(ai.x_2(engine.c_2, call, null, 2))
            } catch (throwable: Throwable) {
                // Setup failures are passed with the call to m0.e_2.T instead of propagating.
                m0.e_2.T(call, throwable)
            }
        } finally {
            // This runs whether setup succeeded or failed.
            val request = call.q.q
            request.d.e()
            request.c.e()
        }
        return Unit
    }
}
