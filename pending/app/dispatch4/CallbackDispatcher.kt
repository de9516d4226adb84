/*
 * Serves many unrelated callback interfaces through one class. The constructor stores a target and
 * a kind, and each overridden method casts target, and often its argument, to the type its role
 * needs. Only invoke and refreshView read kind, using a when to pick the call to make. The
 * secondary constructors drop the event time, and the load-error one also drops everything but the
 * load info. A target of the wrong type throws ClassCastException at the cast.
 */
package app.dispatch4

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.PlaybackException

import cn.hutool.core.util.ArrayUtil


import app.future.ObservableFuture

import java.io.IOException
import java.lang.reflect.Field
import java.util.concurrent.RejectedExecutionException

import app.ui.binding.DecoderStats
import app.ui.binding.ExoHolder

import analytics.EventMoment
import analytics.IntReceiver

import async.FutureHandler

import camera.CameraControl
import camera.SessionConfigUpdater
import camera.ZslControl

import completion.CompleterResolver

import config.AppConfig

import cues.CueBatch

import errors.ErrorReporter

import events.EventInvoker

import imagereader.FrameAvailableListener
import imagereader.FrameReader

import lang.ArrayCallback
import lang.ArrayElementHandler
import lang.ArrayVisitor

import loading.PageLoadViewModel

import logging.Logger

import media.MediaLoadInfo

import app.paging.PagedListHost

import player.IntSink
import player.MetadataInfo
import player.PlaybackParams
import player.TrackInfo

import reflect.FieldNames

import refresh.RefreshListener


import transfer.LoadEvent


/**
 * The members and kinds still left of the merged callback class; the app's proxy authenticator,
 * EPUB file resource, new-instance provider, the bottom web view dialog's picked image (kind 3),
 * the code editor's text for a focused field (kind 2) and the file association screen's folder pick
 * (kind 26), the pair result screens' activity results (27 and the else) and an explore page's
 * pull refresh (refreshView 21) are built in
 * src/main/java/app/dispatch4/CallbackDispatcher.kt.
 */
class CallbackDispatcher(val target: Any?, val kind: Int) :
    ChapterLoader, EventInvoker, ArrayCallback, ArrayVisitor, FutureHandler,
    FrameAvailableListener, RefreshListener, CompleterResolver {

    /**
     * Keeps only loadInfo with kind 14, which has no branch in invoke, so the call falls to the
     * else branch and reports onLoadFailed.
     */
    constructor(
        eventTime: EventMoment,
        loadEvent: LoadEvent,
        loadInfo: MediaLoadInfo,
        error: IOException,
        wasCanceled: Boolean
    ) : this(loadInfo, 14)

    /**
     * eventTime is discarded, and target and kind pass through unchanged.
     */
    constructor(eventTime: EventMoment, target: Any?, kind: Int) : this(target, kind)

    override fun handleResult(reader: FrameReader) {
        (target as ZslControl).apply {
            try {
                // acquireLatestFrame can return null, and only a non-null frame is queued.
                reader.acquireLatestFrame()?.let { frameBuffer.enqueue(it) }
            } catch (e: IllegalStateException) {
                e.message
                Logger.w("ZslControlImpl")
            }
        }
    }

    /**
     * target must be a one-argument function, and its result is cast to ObservableFuture only
     * after the call returns.
     */
    override fun apply(o: Any?): ObservableFuture {
        @Suppress("UNCHECKED_CAST")
        return (target as (Any?) -> Any?).invoke(o) as ObservableFuture
    }

    override fun matchesField(o: Any?): Boolean {
        // True only when FieldNames.nameOf gives the target string for this field. An argument
        // that is not a Field throws.
        return (target as String) == FieldNames.nameOf(o as Field)
    }

    override fun checkRepeatingRequest(completer: CallbackToFutureAdapter.Completer<*>): Any {
        val camera = target as CameraControl
        try {
            // The completer is handed to a SessionConfigUpdater run on the camera's executor. If
            // the executor rejects the task, the catch fails the completer instead, so the future
            // is still settled.
            camera.executor.execute(SessionConfigUpdater(camera, completer, 1))
        } catch (e: RejectedExecutionException) {
            completer.setException(RuntimeException("Unable to check if repeating request is available. Camera executor shut down."))
        }
        return "isRepeatingRequestAvailable"
    }

    override fun refreshView() {
        // Every kind takes the else branch, so target must be a PagedListHost.
        when(kind) {
            else -> (target as PagedListHost).run {
                // The refresh spinner is cleared first. Then the page model reloads the current
                // source at pageKey.
                binding().refreshLayout.isRefreshing = false
                val order = pageViewModel()
                val source = currentSource
                PageLoadViewModel.reload(order, source, pageKey)
            }
        }
    }

    override fun select(o: Any?): Any? {
        return ArrayUtil.b(target as ArrayElementHandler, o)
    }

    override fun invoke(o: Any?) {
        // kind picks both the type o must have and the event sent. Kinds 4 to 9 go to IntSink, 12
        // and 13 go to IntReceiver, and any other kind goes to onLoadFailed.
        when(kind) {
            4 -> (o as IntSink).onParametersChanged(target as PlaybackParams)

            // Unlike kind 4, the parameters are read from the holder's playback state at the time
            // of the call.
            7 -> (o as IntSink).onParametersChanged((target as ExoHolder).playbackState.parameters)

            13 -> (o as IntReceiver).onDecoderStats(target as DecoderStats)

            12 -> (o as IntReceiver).onPlayerError(target as PlaybackException)

            5 -> (o as IntSink).onTracksUpdated(target as TrackInfo)

            9 -> (o as IntSink).onCues(target as List<*>)

            6 -> (o as IntSink).onCueBatch(target as CueBatch)

            0x8 -> (o as IntSink).onMetadataChanged(target as MetadataInfo)

            else -> (o as IntReceiver).onLoadFailed(target as MediaLoadInfo)
        }

    }

    override fun createInstance(): Any? {
        val type = target as Class<*>
        return try {
            InstanceAllocator.instance.allocate(type)
        } catch (e: Exception) {
            ErrorReporter.report(
                "Unable to create instance of $type. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e
            )
            // Any exception from allocation is reported along with a hint and yields null, so
            // callers must handle a missing instance.
            null
        }
    }


}
