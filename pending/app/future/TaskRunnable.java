/*
 * Runs one of many unrelated jobs, chosen by kind, using the two objects passed at construction:
 * holder mostly owns the state being changed and arg carries the value, callback or task. Each
 * branch casts both objects to the types it expects. Kinds 0 to 11 each do a single step, such as
 * swapping a placeholder view, running a proxy accept loop, forwarding a network handle,
 * completing a future or detaching listeners. Any other kind drains tasks from a DispatchWorker.
 * That loop is the only code that rewrites arg, so a resubmitted runnable resumes from the task it
 * stopped at.
 */
package app.future;

import android.app.Application;
import android.net.Network;
import android.os.StrictMode;
import android.os.SystemClock;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.media3.ui.PlayerControlView;

import app.activity.ActivityWatcher;
import app.camera.CameraResult;
import app.context.EmptyContext;
import app.dispatch2.RequestStats;
import app.dispatch2.StatsReporter;
import app.executor.WorkerThreadFactory;
import app.function.ValueConsumer;
import app.limit.DispatchWorker;
import app.limit.Dispatching;
import errors.ErrorLog;
import app.network.NetworkListener;
import app.network.NetworkState;
import app.player.CompletionRequest;
import app.proxy.ProxyServer;
import app.queue.PaddingSide;
import app.queue.PendingCall;
import app.registry.RegistryEntry;
import app.render.RenderProxy;
import app.request.RequestCallback;
import app.service.ServiceState;
import app.surface.RenderView;
import app.surface.SurfaceListener;
import app.sync.StateWrapper;
import app.tasks.CameraProviderFuture;
import app.tasks.CompleterFuture;
import app.tasks.DispatchTask;
import app.tasks.FutureResults;
import app.text.ErrorHandler;
import app.thread.ThreadGuard;
import app.trace.TraceScope;
import app.util.AppUtils;
import app.view.DrawWatcher;

import c3.a0_2;

import com.danikula.videocache.ProxyCacheException;
import com.shp.novelassistant.R;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.video.base.GSYTextureRenderView;

import internal.J.N;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.net.NetworkChangeNotifier;
import org.chromium.net.impl.CronetUrlRequestContext;

import tq.b0_2;

/**
 * 按 kind 分派执行不同任务的 Runnable
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); any value other than 0 to 11 falls through to the worker drain
     * loop, and toString() treats only 0 specially.
     */
    public final int kind;

    /**
     * Per-kind input; the drain loop replaces it with each task it fetches, which is why it is not
     * final.
     */
    public Object arg;

    /**
     * Per-kind owner, cast in each branch to the type that branch expects; an object of the wrong
     * type for the kind throws ClassCastException when run.
     */
    public final Object holder;

    /**
     * Takes holder before arg, unlike the other constructor; the boolean sets no field.
     */
    public TaskRunnable(Object holder, Object arg, int kind, boolean flag) {
        this.kind = kind;
        this.holder = holder;
        this.arg = arg;
    }

    public TaskRunnable(Object arg, int kind, Object holder) {
        this.kind = kind;
        this.arg = arg;
        this.holder = holder;
    }

    @Override
    public String toString() {
        // Kind 0 renders through a StateWrapper named after this class, with the completion
        // request attached as a node value; every other kind uses Object's default text.
        switch (kind) {
            case 0: {
                StateWrapper stateWrapper = new StateWrapper(TaskRunnable.class.getSimpleName());
                CompletionRequest completionRequest = (CompletionRequest) holder;
                ErrorHandler entry = new ErrorHandler(22, false);
                ((ErrorHandler) stateWrapper.tail).next = entry;
                // Linking from the old tail and then moving tail keeps the wrapper's nodes in the
                // order they were appended.
                stateWrapper.tail = entry;
                entry.value = completionRequest;
                return stateWrapper.toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            // Replaces the placeholder view with the view the future produced; if the future
            // failed or could not be read, the placeholder is hidden instead.
            case 0: {
                CompletionRequest completionRequest = (CompletionRequest) holder;
                Future future = (Future) arg;
                // A TxtTocRuleAdapter can be inspected without reading its result: if it is a
                // CancellableFuture whose value is an a_2, a non-null Throwable in that value's a
                // field hides the placeholder and ends the branch early.
                if (future instanceof TxtTocRuleAdapter) {
                    TxtTocRuleAdapter abstractFutureState = (TxtTocRuleAdapter) future;
                    Throwable throwable = null;
                    if (abstractFutureState instanceof CancellableFuture) {
                        Object localValue = abstractFutureState.value;
                        if (localValue instanceof com.google.common.util.concurrent.a_2) {
                            throwable = ((com.google.common.util.concurrent.a_2) localValue).a;
                        }
                    }
                    if (throwable != null) {
                        ((View) completionRequest.placeholder).setVisibility(View.GONE);
                        return; // Fail silently
                    }
                }
                View mediaRouteButton;
                try {
                    // Any Throwable from reading the result, an ExecutionException included, hides
                    // the placeholder and skips the swap.
                    mediaRouteButton = (View) AppUtils.getFutureResult(future);
                } catch (ExecutionException e) {
                    e.getCause();
                    ((View) completionRequest.placeholder).setVisibility(View.GONE);
                    return; // Fail silently
                } catch (Throwable th) {
                    ((View) completionRequest.placeholder).setVisibility(View.GONE);
                    return; // Fail silently
                }
                ViewGroup parentView = (ViewGroup) completionRequest.parent;
                View mediaRouteButtonPlaceholder = (View) completionRequest.placeholder;
                // The placeholder's layout params are reused so the new view takes the same slot;
                // without them nothing is swapped, only a log line is written, and the placeholder
                // keeps its current visibility.
                ViewGroup.LayoutParams layoutParams = mediaRouteButtonPlaceholder.getLayoutParams();
                if (layoutParams != null) {
                    mediaRouteButton.setId(R.id.exo_media_route_button_placeholder);
                    mediaRouteButton.setLayoutParams(layoutParams);
                    // The index is read before the removal so the new view goes back into the
                    // placeholder's old position; a placeholder at index 2 is replaced at index 2.
                    int buttonIndex = parentView.indexOfChild(mediaRouteButtonPlaceholder);
                    parentView.removeView(mediaRouteButtonPlaceholder);
                    parentView.addView(mediaRouteButton, buttonIndex);
                    mediaRouteButton.setVisibility(View.VISIBLE);
                    PlayerControlView controlView = (PlayerControlView) completionRequest.controlView;
                    controlView.c.h(mediaRouteButton, true);
                } else {
                    ErrorLog.log("The media route button placeholder missing layout params.");
                }
                break;
            }
            case 1: {
                a0_2 lifecycleRegistry = (a0_2) arg;
                lifecycleRegistry.f((RegistryEntry) holder);
                break;
            }
            case 2: {
                ValueConsumer fragmentResultListener = (ValueConsumer) arg;
                fragmentResultListener.accept(holder);
                break;
            }
            case 3: { // Local proxy server
                ((CountDownLatch) arg).countDown();
                ProxyServer localProxyServer = (ProxyServer) holder;
                try {
                    ServerSocket serverSocket = (ServerSocket) localProxyServer.serverSocket;
                    ExecutorService executorService = (ExecutorService) localProxyServer.clientExecutor;
                    // Interruption is checked only between accepts; a thread blocked in accept()
                    // keeps waiting until a connection arrives or the socket throws, for example
                    // because it was closed.
                    while (!Thread.currentThread().isInterrupted()) {
                        Socket socket = serverSocket.accept();
                        // Each accepted socket is wrapped in a DispatchTask and handed to the
                        // client executor, so this loop goes straight back to accepting instead of
                        // serving the client itself.
                        executorService.submit(new DispatchTask(localProxyServer, socket, 3, false));
                    }
                } catch (IOException e) {
                    // Accept failures end the loop; the error is not reported further
                    TextUtils.isEmpty(new ProxyCacheException("Error during waiting connection", e).getMessage());
                }
                break;
            }
            // Passes the handle of the network in arg to every target in the notifier's list, one
            // N.MDpuHJTB call per target; an empty list makes no calls.
            case 4: {
                NetworkListener dataSource = (NetworkListener) holder;
                Network network = (Network) arg;
                CameraResult parent = dataSource.detector.result;
                AtomicBoolean started = NetworkState.started;
                // The handle is read once, before the loop, and the same value is used for every
                // target.
                long netHandle = network.getNetworkHandle();
                for (Long target : (ArrayList<Long>) ((NetworkChangeNotifier) parent.notifier).a) {
                    N.MDpuHJTB(target, netHandle);
                }
                break;
            }
            case 5: {
                // Initialises the request context while holding its a lock, then records time to
                // first byte for the callback, if one was given.
                CronetUrlRequestContext cronetUrlRequestContext = (CronetUrlRequestContext) holder;
                synchronized (cronetUrlRequestContext.a) {
                    // The trace section opened here is closed on both paths. On failure,
                    // endSection runs before the rethrow, and any error from closing the section
                    // is attached as suppressed, so the initialisation error is the one thrown.
                    TraceScope.begin("CronetUrlRequestContext#CronetUrlRequestContext initializing request context");
                    try {
                        N.M6Dz0nZ5(cronetUrlRequestContext.e, cronetUrlRequestContext);
                    } catch (Throwable e) {
                        try {
                            Trace.endSection();
                        } catch (Throwable suppressed) {
                            e.addSuppressed(suppressed);
                        }
                        throw e;
                    }
                    Trace.endSection();
                }
                RequestCallback callback = (RequestCallback) arg;
                // A null callback skips all timing and reporting.
                if (callback != null) {
                    long requestStartTime = callback.startTime;
                    // Milliseconds of uptime since the callback's start, narrowed to int; a start
                    // of 1000 and an uptime of 1250 give 250.
                    int requestTtfb = (int) (SystemClock.uptimeMillis() - requestStartTime);
                    RequestStats lazyHolder = (RequestStats) callback.stats;
                    // The ttfb write, the throughput read and the report all happen under the
                    // stats object's lock, so the report sees this ttfb alongside that throughput.
                    synchronized (lazyHolder) {
                        lazyHolder.ttfbMs = requestTtfb;
                        long downstreamThroughputKbps = lazyHolder.throughputKbps;
                        // The stats are reported only when both values are zero or more; a
                        // throughput of -1 with a ttfb of 250 reports nothing.
                        if (downstreamThroughputKbps >= 0 && requestTtfb >= 0) {
                            StatsReporter reporter = (StatsReporter) callback.reporter;
                            reporter.report(lazyHolder);
                        }
                    }
                }
                break;
            }
            case 6: {
                // Runs the task in arg on the current thread, first applying a strict-mode policy
                // if the factory asks for one.
                WorkerThreadFactory threadFactory = (WorkerThreadFactory) holder;
                if (threadFactory.strictNetwork) {
                    // With strictNetwork set, any network access on this thread ends the process,
                    // because penaltyDeath is the only penalty. The policy stays on the thread
                    // after the task returns.
                    StrictMode.setThreadPolicy(
                        new StrictMode.ThreadPolicy.Builder()
                            .detectNetwork()
                            .penaltyDeath()
                            .build()
                    );
                }
                // Any Throwable from the task is caught here, so run() returns normally and the
                // thread is not brought down by it.
                try {
                    ((Runnable) arg).run();
                } catch (Throwable e) {
                    threadFactory.errorStrategy.getClass();
                    Log.isLoggable("GlideExecutor", Log.ERROR);
                }
                break;
            }
            case 7: {
                // Copies the outcome of the input future in arg to the holder's completer: a value
                // completes it, cancellation cancels the holder without interrupting, and an
                // ExecutionException fails it with its cause.
                try {
                    CompleterFuture cameraProviderFuture = (CameraProviderFuture) holder;
                    Object result = FutureResults.get((ObservableFuture) arg);
                    androidx.concurrent.futures.b_2 completer = cameraProviderFuture.completer;
                    // A null completer means the outcome is dropped; the same check guards the
                    // failure path below.
                    if (completer != null) {
                        completer.a(result);
                    }
                } catch (CancellationException e) {
                    ((CameraProviderFuture) holder).cancel(false);
                } catch (ExecutionException e) {
                    CompleterFuture cameraProviderFuture = (CameraProviderFuture) holder;
                    Throwable cause = e.getCause();
                    androidx.concurrent.futures.b_2 completer = cameraProviderFuture.completer;
                    if (completer != null) {
                        completer.b(cause);
                    }
                } finally {
                    // The input future reference is cleared on every outcome, including exceptions
                    // not caught here.
                    CameraProviderFuture cameraProviderFuture = (CameraProviderFuture) holder;
                    cameraProviderFuture.inputFuture = null;
                }
                break;
            }
            case 8: {
                // Hands the surface in arg to the render view and then to its surface listener;
                // nothing happens if the proxy has no render view.
                RenderProxy iMediaPlayer = (RenderProxy) holder;
                RenderView render = (RenderView) iMediaPlayer.renderView;
                if (render != null) {
                    Surface textureSurface = (Surface) arg;
                    // The render view must be a GSYVideoGLView, and any other RenderView type
                    // throws ClassCastException. The surface is stored on it before the listener,
                    // if any, is called.
                    GSYVideoGLView glView = (GSYVideoGLView) render;
                    glView.P2 = textureSurface;
                    SurfaceListener gsySurfaceListener = glView.y;
                    if (gsySurfaceListener != null) {
                        ((GSYTextureRenderView) gsySurfaceListener).d(textureSurface);
                    }
                }
                break;
            }
            case 9: {
                PendingCall inputStream = (PendingCall) holder;
                inputStream.handle((PaddingSide) arg);
                break;
            }
            case 10: {
                // Unregisters the watcher from the application's lifecycle callbacks, so it gets
                // no further activity events.
                Application application = (Application) arg;
                ActivityWatcher callback = (ActivityWatcher) holder;
                application.unregisterActivityLifecycleCallbacks(callback);
                break;
            }
            case 11: {
                // Marks the shared service state destroyed and the watcher's state done, removes
                // the draw listener in arg from the watcher's view, then clears the pending list.
                ServiceState dummyService = ServiceState.getInstance();
                dummyService.getClass();
                // The check runs before any state is changed, so if it throws, none of the steps
                // below are applied.
                ThreadGuard.check();
                AtomicBoolean destroyed = dummyService.destroyed;
                destroyed.set(true);
                DrawWatcher animator = (DrawWatcher) holder;
                animator.state.done = true;
                View view = animator.view;
                DrawWatcher drawListener = (DrawWatcher) arg;
                ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                viewTreeObserver.removeOnDrawListener(drawListener);
                ((DrawWatcher) holder).state.pending.clear();
                break;
            }
            default: {
                // Drains tasks from the DispatchWorker in holder, starting with arg. A Throwable
                // from a task is passed to b0_2.v with EmptyContext.INSTANCE and does not stop the
                // loop.
                int i = 0;
                try {
                    while (true) {
                        try {
                            ((Runnable) arg).run();
                        } catch (Throwable f) {
                            b0_2.v(EmptyContext.INSTANCE, f);
                        }
                        // After each task the worker supplies the next one; a null return ends the
                        // loop.
                        Runnable r = ((DispatchWorker) holder).nextTask();
                        if (r == null) {
                            break;
                        }
                        // Keeping the fetched task in arg means a resubmitted runnable starts with
                        // this task.
                        arg = r;
                        // i counts fetched tasks. When the 16th task has run and the 17th is
                        // fetched, i reaches 16 and the dispatcher is asked whether it needs the
                        // worker. Since i is never reset, every later fetch asks again.
                        i += 1;
                        // After 16 tasks, hand the worker back to the dispatcher if it asks for it
                        if (i >= 16) {
                            DispatchWorker locked = (DispatchWorker) holder;
                            boolean submission = Dispatching.needsDispatch(locked.dispatcher, locked);
                            if (submission) {
                                locked = (DispatchWorker) holder;
                                // The fetched but unrun task stays in arg and this runnable goes
                                // to the dispatcher, so that task runs first when the runnable is
                                // run again.
                                Dispatching.dispatch(locked.dispatcher, locked, this);
                                break;
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Only a Throwable escaping the loop itself reaches here, not one from a task.
                    // The worker's running count is decremented under its lock and the error is
                    // rethrown.
                    DispatchWorker worker = (DispatchWorker) holder;
                    synchronized (worker.lock) {
                        DispatchWorker.RUNNING.decrementAndGet(worker);
                    }
                    throw e;
                }
                break;
            }
        }
    }
}
