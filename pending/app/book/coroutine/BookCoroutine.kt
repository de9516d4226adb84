/*
 * Runs one of three suspend blocks picked by the integer variant given at construction, casting
 * the four state slots to whatever that block expects. invoke first stores its argument as the
 * receiver for the listed variants, then dispatches: variant 8 relays listener updates into a flow
 * collector, 13 passes its state and receiver to a stream helper, and every other variant falls
 * through to the call setup block. The secondary constructor fixes the variant at 9 and stores the
 * source as receiver in advance.
 */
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

    /**
     * Set by the secondary constructor or by invoke; each block casts it to its own type, so
     * pairing a variant with the wrong receiver fails with ClassCastException.
     */
    private var receiver: Any? = null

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
            8 -> collectWindowLayout()
            13 -> parseStreamBody()
            else -> executeCall()
        }
    }

    private suspend fun collectWindowLayout(): Any? {
        val collector = receiver as FlowCollector<Any?>
        val backend = (stateC as o7.s_2).b
        // Capacity 10 with DROP_OLDEST means sending never suspends the listener; when the
        // collector lags, the oldest pending item is discarded, e.g. an 11th pending item pushes
        // out the 1st.
        val channel = Channel<Any?>(10, BufferOverflow.DROP_OLDEST)
        val listener = o7.y_2(channel, 0)
        backend.b(stateD as Activity, i4.g_2(0), listener)
        try {
            for (info in channel) {
                collector.emit(info as o7.z_2)
            }
        } finally {
            // Unregistering in finally runs even when collection is cancelled, so the listener
            // does not outlive the collecting coroutine.
            backend.a(listener)
        }
        return Unit
    }

    private suspend fun parseStreamBody(): Any? {
        val channel = receiver as ui.j0_2
        uh.h_2.a(stateA as uh.h_2, stateB as Flow<*>, stateC as hr.a_2, stateD as Charset, channel)
        return Unit
    }

    private suspend fun executeCall(): Any? {
        val config = stateD as yh.g_2
        val engine = stateB as xh.j_2
        val scope = receiver as CoroutineScope
        val call = xh.a_2(
            engine.f.invoke() as vh.b_2, stateC as nh.g0_2, config.d, config.i, engine.g, engine.h, config.y,
            config.q, config.x, scope.coroutineContext
        )
        // The outer finally runs after the inner catch, so both request parts are released whether
        // setup succeeded, threw or was cancelled.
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
                m0.e_2.T(call, throwable)
            }
        } finally {
            val request = call.q.q
            request.d.e()
            request.c.e()
        }
        return Unit
    }
}
