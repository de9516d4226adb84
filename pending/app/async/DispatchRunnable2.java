/*
 * Bundles many unrelated deferred actions into one Runnable: the constructor stores a target, an
 * integer type and an argument, and run() switches on type, casts target and arg to the classes
 * that case expects and performs a single action. Case 0 is where a TextSearchTask's background
 * search hands its matches back after being posted to the editor. Other cases complete queue
 * entries, feed a serial executor, tear down the camera runtime, reload playlists, sort entries,
 * resolve proxy settings and drive rendering and player views. A type with no case here falls out
 * of the switch and does nothing.
 */
package app.async;

import app.autotask.ClickDispatcher;
import app.book.coroutine.CallbackHolder;
import app.book.coroutine.ToastUtils;
import app.dispatch2.MessageHost;
import app.support.misc.PlaylistBundle;
import app.support.misc.PlaylistLoader;
import app.util3.LogTags;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.PlayerView;

import appcontext.AppContext;

import camera.CameraExecutor;
import camera.CameraRuntime;
import camera.CaptureFrame;
import camera.FrameProcessor;
import camera.FrameRequest;
import camera.SurfaceHandle;

import camerafactory.CameraFactory;

import camerastore.CameraRepository;

import capture.CaptureResult;

import collection.LongList;

import com.shp.novelassistant.R;

import common.ValueRef;

import compare.EntryComparator;


import errors.ErrorLog;

import events.SearchResultEvent;

import intrinsics.NotificationFactory;

import io.github.rosemoe.sora.widget.CodeEditor;
import io.legado.app.ui.autoTask.AutoTaskDebugActivity;
import io.legado.app.ui.book.searchContent.SearchContentActivity;

import listener.ResultConsumer;

import media.MediaPeriodHandler;
import media.PlaylistInfo;
import media.PlaylistTrackerHandle;

import orientation.OrientationHolder;

import org.chromium.base.TraceEvent;
import org.chromium.net.ProxyChangeListener;

import proxy.ProxyBroadcastHandler;
import proxy.ProxyCallbackGate;
import proxy.ProxySettings;

import queue.QueueEntry;
import queue.TaskQueue;

import reader.ReaderBinding;

import reflect.KProperty;

import render.RenderContext;
import render.RenderPipeline;
import render.RenderSession;

import request.PendingRequest;

import runtime.Failure;
import runtime.Unit;

import searchcontent.SearchContentAdapter;
import searchcontent.SearchResult;

import serial.PendingResult;
import serial.SerialExecutor;

import sorting.SortedEntries;

import styling.EditorStyles;


import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Runs one of several deferred actions, chosen by {@code type}, on {@code target} with {@code arg}.
 */
public final class DispatchRunnable2 implements Runnable {
    /**
     * Argument for the chosen action; which class it must be depends on type, and case 25 expects
     * another DispatchRunnable2 here.
     */
    public final Object arg;
    public final Object target;
    /**
     * Selects the case in run(). Each case casts without checking, so a wrong target or arg class
     * shows up only as a ClassCastException when run() executes.
     */
    public final int type;

    public DispatchRunnable2(Object target, int type, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TextSearchTask textSearchTask = (TextSearchTask) this.target;
                LongList foundMatches = (LongList) this.arg;
                EditorSearcher editorSearcher = (EditorSearcher) textSearchTask.owner;
                // Publishes only if the searcher still points at the thread that produced these
                // matches; after search() has started a newer thread or reset() has cleared it,
                // the stale list is dropped.
                if (editorSearcher.searchThread == ((Thread) textSearchTask.worker)) {
                    editorSearcher.results = foundMatches;
                    CodeEditor codeEditor = editorSearcher.editor;
                    // Redraws first, then fires SearchResultEvent to subscribers. Clearing
                    // searchThread last makes isIdle() true, which currentMatchIndex and
                    // jumpToNextMatch require before they read results.
                    codeEditor.invalidate();
                    SearchResultEvent resultEvent = new SearchResultEvent(codeEditor);
                    codeEditor.P2.dispatchEvent(resultEvent);
                    editorSearcher.searchThread = null;
                    return;
                }
                return;
            case 1:
                ((CodeEditor) this.target).setStyles((EditorStyles) this.arg);
                return;
            case 3:
                ((TaskQueue) this.target).complete((QueueEntry) this.arg, Unit.INSTANCE);
                return;
            case 4:
                SerialExecutor serialExecutor = (SerialExecutor) this.target;
                Runnable runnable = (Runnable) this.arg;
                // The runnable is queued first and scheduleNext() is called only when offer
                // accepts it; otherwise the refusal is logged and the runnable is not run.
                if (((ArrayDeque) serialExecutor.tasks).offer(runnable)) {
                    serialExecutor.scheduleNext();
                    return;
                } else {
                    ErrorLog.error("cannot enqueue any more runnables");
                    return;
                }
            case 5:
                MediaPeriodHandler periodHandler = (MediaPeriodHandler) this.target;
                PlaylistInfo playlistInfo = (PlaylistInfo) this.arg;
                ValueRef trackerRef = periodHandler.trackerRef;
                Uri playlistUri = playlistInfo.playlistUri;
                // Looks up the playlist's bundle in the tracker's map; a URI the tracker no longer
                // holds gives null and nothing is loaded.
                PlaylistBundle bundle = (PlaylistBundle) ((PlaylistTrackerHandle) trackerRef.value).tracker.bundles.get(playlistUri);
                if (bundle != null) {
                    PlaylistBundle.load(bundle, playlistUri, true);
                    return;
                }
                return;
            case 8:
                ((ResultConsumer) this.arg).accept((CaptureResult) this.target);
                return;
            case 9:
                CameraRuntime cameraRuntime = (CameraRuntime) this.target;
                androidx.concurrent.futures.b_2 completer = (androidx.concurrent.futures.b_2) this.arg;
                CameraFactory cameraFactory = cameraRuntime.factory;
                CameraRepository cameraRepository = cameraFactory.repository;
                // All four collections and the counter are reset under the repository's lock, so
                // other code that takes the same lock never sees a half-cleared repository.
                synchronized (cameraRepository.lock) {
                    cameraRepository.entries.clear();
                    cameraRepository.activeEntries.clear();
                    cameraRepository.pendingEntries.clear();
                    cameraRepository.releasedEntries.clear();
                    cameraRepository.counter = 0;
                }
                cameraFactory.coordinator.shutdown();
                // The executor and thread are stopped only when a scheduler thread exists. The
                // isShutdown check is made under the executor's own lock, so shutdown is called
                // once even if two teardowns race.
                if (cameraRuntime.schedulerThread != null) {
                    Executor executor = cameraRuntime.executor;
                    if (executor instanceof CameraExecutor) {
                        CameraExecutor cameraExecutor = (CameraExecutor) executor;
                        Object lock = cameraExecutor.lock;
                        synchronized (lock) {
                            if (!cameraExecutor.delegate.isShutdown()) {
                                cameraExecutor.delegate.shutdown();
                            }
                        }
                    }
                    cameraRuntime.schedulerThread.quit();
                }
                // Called only after the repository is cleared, the coordinator is shut down and
                // any scheduler thread is stopped.
                completer.a(null);
                return;
            case 10:
                SurfaceHandle surfaceHandle = (SurfaceHandle) this.target;
                SurfaceHandle nextHandle = (SurfaceHandle) this.arg;
                // The first handle is always released; the second is optional and is released only
                // when it is not null.
                surfaceHandle.release();
                if (nextHandle != null) {
                    nextHandle.release();
                    return;
                }
                return;
            case 11:
                ((ResultConsumer) this.arg).accept((CaptureFrame) this.target);
                return;
            case 12:
                ((FrameProcessor) this.target).process((FrameRequest) this.arg);
                return;
            case 13:
                PlaylistLoader playlistLoader = (PlaylistLoader) this.target;
                Uri uri = (Uri) this.arg;
                // The flag is set to false before loadPlaylist runs, so it already reads false
                // during the load.
                playlistLoader.loadPending = false;
                playlistLoader.loadPlaylist(uri);
                return;
            case 14:
                SortedEntries sortedEntries = (SortedEntries) this.target;
                EntryComparator entryComparator = (EntryComparator) this.arg;
                // A cancelled set is left unsorted and onSorted never runs.
                if (!sortedEntries.cancelled) {
                    Collections.sort(sortedEntries.entries, entryComparator);
                    sortedEntries.onSorted.run();
                    return;
                }
                return;
            case 16:
                ProxyCallbackGate callbackGate = (ProxyCallbackGate) this.target;
                Runnable task = (Runnable) this.arg;
                // The task runs only while the gate is enabled; when it is disabled the task is
                // dropped, not kept for later.
                if (callbackGate.enabled) {
                    task.run();
                    return;
                }
                return;
            case 17:
                ProxyChangeListener proxyChangeListener = (ProxyChangeListener) this.target;
                Intent intent = (Intent) this.arg;
                proxyChangeListener.getClass();
                ProxySettings proxySettings;
                // The trace span covers reading and adjusting the proxy settings and is closed
                // before the listener is handed the result.
                try (TraceEvent traceEvent = TraceEvent.c("ProxyChangeListener#getProxyConfig")) {
                    proxySettings = ProxySettings.fromProxyInfo(((ConnectivityManager) AppContext.application.getSystemService("connectivity")).getDefaultProxy());
                    if (proxySettings == null) {
                        proxySettings = ProxySettings.DIRECT;
                    } else if (Build.VERSION.SDK_INT >= 29 && proxySettings.host.equals("localhost") && proxySettings.port == -1) {
                        ProxySettings fromIntent = ProxyChangeListener.a(intent);
                        LogTags.normalize("ProxyChangeListener");
                        Locale locale = Locale.US;
                        new StringBuilder("configFromConnectivityManager = ").append(proxySettings)
                                .append(", configFromIntent = ").append(fromIntent);
                        if (fromIntent == null) {
                            proxySettings = null;
                        } else {
                            proxySettings = new ProxySettings(fromIntent.host, fromIntent.port, proxySettings.pacUrl, proxySettings.exclusionList);
                        }
                    }
                }
                // proxySettings is DIRECT, the converted default proxy, the merged settings or, on
                // the API 29 path, possibly null.
                proxyChangeListener.b(proxySettings);
                return;
            case 18:
                ProxyBroadcastHandler broadcastHandler = (ProxyBroadcastHandler) this.target;
                Intent intent2 = (Intent) this.arg;
                ProxySettings extracted = ProxyChangeListener.a(intent2);
                broadcastHandler.listener.b(extracted);
                return;
            case 19:
                OrientationHolder orientationHolder = (OrientationHolder) this.target;
                PendingRequest pendingRequest = (PendingRequest) this.arg;
                // The request is not handled here; it is wrapped with the holder in a
                // CallbackRunnable of kind 1 and submitted to the holder's executor.
                orientationHolder.executor.execute(new serial.CallbackRunnable(pendingRequest, 1, orientationHolder));
                return;
            case 23:
                ((PendingResult) this.target).deliver(this.arg);
                return;
            case 25:
                RenderSession session = (RenderSession) this.target;
                DispatchRunnable2 thisCell = (DispatchRunnable2) this.arg;
                // The scheduler is stopped first; then the nested runnable in arg runs with the
                // render context made current while the context's lock is held, so other users of
                // that lock wait until it finishes.
                session.scheduler.stop();
                RenderContext renderContext = session.renderContext;
                synchronized (renderContext.lock) {
                    renderContext.makeCurrent();
                    thisCell.run();
                }
                return;
            case 26:
                RenderPipeline pipeline = (RenderPipeline) this.target;
                ReaderBinding readerBinding = (ReaderBinding) this.arg;
                // Builds a fresh state from the binding and the pipeline's config, with 0 as the
                // last argument, and replaces the current state with it.
                pipeline.currentState.set(pipeline.createState(readerBinding, pipeline.config, 0));
                return;
            case 27:
                PlayerView.a((PlayerView) this.target, (Bitmap) this.arg);
                return;
        }
    }
}
