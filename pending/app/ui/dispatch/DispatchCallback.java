/*
 * Routes calls from many single-method callback interfaces through one class: each instance holds
 * an untyped target and payload, and whichever interface method is called casts them to the types
 * it needs, then forwards to them. The methods relay load, player and session events, score codec
 * candidates, switch a render pipeline's input format, provide surfaces to future completers,
 * collect row items, drive an editor's hover popup and read a network request's channel. No types
 * are checked when an instance is built, so a target or payload that does not fit the method
 * invoked fails with ClassCastException only when that method runs.
 */
package app.ui.dispatch;

import analytics.EventCollector;
import analytics.IntReceiver;
import analytics.SlotOwner;

import android.content.Context;
import android.net.http.UrlResponseInfo;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.async.DispatchRunnable;
import app.camera.FlashQuirkPolicy;
import app.dispatch.CallbackTask;
import app.dispatch.LineRegionTask;
import app.dispatch2.ChannelRequest;
import app.dispatch2.CheckedTask;
import app.dispatch2.DisconnectTask;
import app.dispatch2.IoTask;
import app.dispatch2.RequestCallbackHolder;
import app.dispatch2.RequestHandle;
import app.dispatch2.ResponseInfo;
import app.dispatch2.SucceededTask;
import app.future.ObservableFuture;
import app.support.ViewDragCallback;
import app.sync.CallbackExecutor;
import app.tasks.FutureTransform;
import app.toc.rule.ProxyDispatcher;

import batch.EventBatch;

import callbacks.CompleterCallback;

import capture.StateObserver;
import capture.StateUpdate;

import codec.CodecInfo;
import codec.CodecScorer;
import codec.CodecSelector;

import events.EditorEvent;
import events.EditorEventListener;
import events.HoverEvent;


import app.book.fetch.GlChecks;
import app.book.fetch.InputFormat;

import imaging.CaptureSession;

import io.github.rosemoe.sora.widget.CodeEditor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import listeners.EventInvoker;
import listeners.ListenerEvent;
import listeners.ValueConsumer;

import loading.LoadEvent;

import logging.Logging;


import media.Flags;
import media.PlayerState;
import media.TrackFormat;

import mediasource.LoadListener;

import playback.PeriodRef;

import preview.TextureViewHost;

import render.RenderPipeline;
import render.SurfaceRenderer;

import resolver.CompleterResolver;

import rows.RowRange;
import rows.RowVisitor;

import session.SessionListener;

import surface.RequestedSurface;
import surface.SurfaceEdge;
import surface.SurfaceState;
import surface.TransformInfo;
import surface.TransformListener;


/**
 * The same two fields are read as different types in each method, so callers must choose the
 * constructor arguments to match the one interface the instance will be used through.
 */
public final class DispatchCallback implements
        EditorEventListener, RowVisitor, StateObserver, CompleterResolver,
        CodecScorer, IoTask, CheckedTask, ListenerEvent,
        TransformListener, SessionListener, ValueConsumer, EventInvoker, FutureTransform {

    /**
     * Only dispatch, provideSurface and run branch on this value. Every other method
     * ignores it.
     */
    public final int $type;
    public final Object target;
    public final Object payload;

    public DispatchCallback(Object target, int type, Object payload) {
        this.$type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void dispatch(StateUpdate update) {
        // Neither branch reads the incoming update: the payload, as a StateObserver, is handed the
        // target instead, so each notification re-delivers the same fixed object.
        switch ($type) {
            case 3: {
                SurfaceState surfaceState = (SurfaceState) target;
                ((StateObserver) payload).dispatch(surfaceState);
                return;
            }
            // Every type other than 3 lands here and reads target as a ProxyDispatcher.
            default: {
                ProxyDispatcher proxyDispatcher = (ProxyDispatcher) target;
                ((StateObserver) payload).dispatch(proxyDispatcher);
                return;
            }
        }
    }

    @Override
    public void accept(Object listener) {
        // The period's index and id come from target and go with the payload's load event to the
        // listener, which must be a LoadListener.
        PeriodRef periodRef = (PeriodRef) target;
        LoadEvent loadEvent = (LoadEvent) payload;
        ((LoadListener) listener).onLoad(periodRef.index, periodRef.id, loadEvent);
    }

    @Override
    public ObservableFuture apply(Object input) {
        CaptureSession session = (CaptureSession) target;
        SurfaceEdge surfaceEdge = (SurfaceEdge) payload;
        // Casting to Void succeeds only for null, so the future feeding this transform must
        // complete with null.
        Void ignored = (Void) input;
        // The session is stopped before the surface edge is released, and the session's own stop
        // future is returned, so any step chained after this one waits on that stop.
        session.stop();
        surfaceEdge.release();
        return session.getStopFuture();
    }

    @Override
    public int matchesSource(Object candidate) {
        Context context = (Context) target;
        TrackFormat format = (TrackFormat) payload;
        CodecInfo codecInfo = (CodecInfo) candidate;
        // A candidate scores 1 when its MIME type equals either the format's sample MIME type or
        // the alternative CodecSelector derives for it, and it also supports the format (with
        // false passed) and is compatible with it; otherwise it scores 0. For example, a codec
        // whose MIME type matches but whose isCompatible check fails scores 0.
        if (codecInfo.mimeType.equals(format.sampleMimeType) || codecInfo.mimeType.equals(CodecSelector.alternativeMimeType(format))) {
            if (codecInfo.supportsFormat(context, format, false) && codecInfo.isCompatible(format)) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void notifyListener(Object listener, Flags flags) {
        EventCollector collector = (EventCollector) target;
        PlayerState playerState = (PlayerState) payload;
        ((IntReceiver) listener).onEvents(playerState, new EventBatch(flags, collector.eventTimes));
    }

    @Override
    public void applyConfig(TransformInfo transformInfo) {
        InputFormat inputFormat;
        SurfaceRenderer renderer = (SurfaceRenderer) target;
        // YUV is chosen only when the requested surface's config is enabled and the transform info
        // carries a transform; every other combination gives DEFAULT.
        if (((RequestedSurface) payload).config.isEnabled() && transformInfo.hasTransform) {
            inputFormat = InputFormat.YUV;
        } else {
            inputFormat = InputFormat.DEFAULT;
        }
        RenderPipeline pipeline = renderer.pipeline;
        GlChecks.checkInitialized(pipeline.initialized, true);
        GlChecks.checkGlThread(pipeline.glThread);
        // The current program is reactivated only on a change: with the pipeline at DEFAULT, an
        // enabled config plus a transform sets YUV and calls activate once, and a repeat call with
        // the same inputs finds YUV already set and does nothing.
        if (pipeline.inputFormat != inputFormat) {
            pipeline.inputFormat = inputFormat;
            pipeline.activate(pipeline.currentProgram);
        }
    }

    @Override
    public Object provideSurface(CallbackToFutureAdapter.Completer completer) {
        switch ($type) {
            case 4: {
                // Type 4 does not complete anything: it parks the completer in the payload's
                // AtomicReference, replacing any earlier one, so it can be completed outside this
                // call, and returns a label built from the request's hash code.
                RequestedSurface request = (RequestedSurface) target;
                ((AtomicReference) payload).set(completer);
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
            }
            default: {
                TextureViewHost host = (TextureViewHost) target;
                Surface surface = (Surface) payload;
                Logging.isLoggable(3, "TextureViewImpl");
                // The completer is wrapped in a CompleterCallback of kind 3 and passed with the
                // surface, so the adapter's future settles through that callback rather than here.
                host.surfaceRequest.provide(surface, ViewDragCallback.getSharedDefault(), new CompleterCallback(completer, 3));
                // CallbackToFutureAdapter uses the returned object only as a debug label in the
                // future's toString.
                return "provideSurface[request=" + host.surfaceRequest + " surface=" + surface + "]";
            }
        }
    }

    @Override
    public void collectItems(int line, RowRange range, FlashQuirkPolicy stopFlag) {
        // Items collected for this line and range are appended before stopFlag.enabled is set, so
        // the last batch is still added on the call that reports no more.
        LineRegionTask lineRegionTask = (LineRegionTask) target;
        ((ArrayList) payload).addAll(lineRegionTask.host.collect(line, range, lineRegionTask.layout));
        if (!lineRegionTask.hasMore()) {
            stopFlag.enabled = true;
        }
    }

    @Override
    public void handleTouch(EditorEvent event) {
        PopupWindowHolder popupWindowHolder = (PopupWindowHolder) target;
        DispatchRunnable dispatchRunnable = (DispatchRunnable) payload;
        HoverEvent hoverEvent = (HoverEvent) event;
        CodeEditor codeEditor = popupWindowHolder.editor;
        // Nothing happens unless codeEditor.T() returns true; actions other than move, enter and
        // exit fall through with no effect.
        if (codeEditor.T()) {
            MotionEvent motionEvent = hoverEvent.motionEvent;
            // 7 = ACTION_HOVER_MOVE, 9 = ACTION_HOVER_ENTER, 10 = ACTION_HOVER_EXIT
            int action = motionEvent.getAction();
            if (action != 7) {
                if (action != 9) {
                    // On exit, the hovered item is cleared; only when hover is not locked is the
                    // runnable rescheduled and the event recorded.
                    if (action == 10) {
                        popupWindowHolder.hoveredItem = null;
                        if (!popupWindowHolder.hoverState.locked) {
                            PopupWindowHolder.reschedule(popupWindowHolder, dispatchRunnable);
                            PopupWindowHolder.trackEvent(popupWindowHolder, hoverEvent);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // On enter, any pending run of the runnable is cancelled before hover state is
                // reset.
                codeEditor.removeCallbacks(dispatchRunnable);
                popupWindowHolder.resetHover();
                PopupWindowHolder.trackEvent(popupWindowHolder, hoverEvent);
                return;
            }
            boolean locked = popupWindowHolder.hoverState.locked;
            if (!locked) {
                // While unlocked, a move for which U returns false clears the item and
                // reschedules. A move that U accepts re-resolves the item only if it strays more
                // than 20 px on either axis from lastPoint: with lastPoint (100, 50), a move to
                // (115, 72) differs by 22 in y and re-resolves, while (115, 65) differs by 15 on
                // both axes and is ignored without rescheduling.
                if (!codeEditor.U(motionEvent.getX(), motionEvent.getY())) {
                    popupWindowHolder.hoveredItem = null;
                    PopupWindowHolder.reschedule(popupWindowHolder, dispatchRunnable);
                } else if (Math.abs(motionEvent.getX() - ((Number) popupWindowHolder.lastPoint.first).floatValue()) > 20.0f || Math.abs(motionEvent.getY() - ((Number) popupWindowHolder.lastPoint.second).floatValue()) > 20.0f) {
                    PopupWindowHolder.trackEvent(popupWindowHolder, hoverEvent);
                    // The position is packed into one long: high 32 bits and low 32 bits
                    long packedPosition = codeEditor.K(motionEvent.getX(), motionEvent.getY());
                    int high = (int) (packedPosition >> 32);
                    int low = (int) (packedPosition & 4294967295L);
                    popupWindowHolder.hoveredItem = codeEditor.getText().n().p(high, low);
                    PopupWindowHolder.reschedule(popupWindowHolder, dispatchRunnable);
                }
            }
        }
    }

    @Override
    public void invoke(Object listener) {
        SlotOwner slotOwner = (SlotOwner) target;
        LoadEvent loadEvent = (LoadEvent) payload;
        ((IntReceiver) listener).onLoadEvent(slotOwner, loadEvent);
    }

    @Override
    public void run() throws IOException {
        switch (this.$type) {
            case 8: {
                // Type 8 converts the platform UrlResponseInfo into the app's ResponseInfo before
                // reporting response start for the holder's request.
                RequestCallbackHolder holder = (RequestCallbackHolder) this.target;
                UrlResponseInfo urlResponseInfo = (UrlResponseInfo) this.payload;
                ResponseInfo responseInfo = ResponseInfo.from(urlResponseInfo);
                holder.callback.onResponseStarted(holder.request, responseInfo);
                break;
            }
            default: {
                ChannelRequest request = (ChannelRequest) this.target;
                ByteBuffer byteBuffer = (ByteBuffer) this.payload;
                ReadableByteChannel readableByteChannel = request.channel;
                // Because read starts at -1, a request whose channel is null is handled as end of
                // stream, and readCount counts only reads actually attempted.
                int read = -1;
                if (readableByteChannel != null) {
                    request.readCount++;
                    read = readableByteChannel.read(byteBuffer);
                }
                CallbackExecutor callbacks = request.callbacks;
                // Any result other than -1, including 0 bytes, posts onReadCompleted with the same
                // buffer.
                if (read != -1) {
                    RequestHandle handle = request.handle;
                    // getClass() makes a null executor fail with NullPointerException before the
                    // task is built.
                    callbacks.getClass();
                    callbacks.post(new CallbackTask(3, callbacks, handle, byteBuffer), "onReadCompleted");
                } else {
                    Channel channel = request.channel;
                    if (channel != null) {
                        channel.close();
                    }
                    // The channel is closed first. Then only the caller that moves state from 5 to
                    // 7 fires the disconnect and posts the final onSucceeded, so a later end of
                    // stream, seen with state already 7, posts nothing more.
                    if (request.state.compareAndSet(5, 7)) {
                        request.execute(new DisconnectTask(request, 2), "fireDisconnect");
                        RequestHandle handle2 = request.handle;
                        callbacks.getClass();
                        callbacks.postFinal(new SucceededTask(callbacks, handle2, 1), "onSucceeded");
                        break;
                    }
                }
                break;
            }
        }
    }
}
