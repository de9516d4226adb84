/*
 * Defers one of several unrelated actions to a later run() call. The constructor records a target
 * object, an int value, an extra object and a kind. run() switches on kind, casts target and extra
 * to the types that kind expects and acts on them. Several cases re-check shared state at run
 * time, because it may have changed since the runnable was created: an editor token, a registry's
 * launched keys, a camera generation. Kinds without their own case fall to the default branch,
 * which reports a camera device error.
 */
package app.dispatch;

import android.content.Intent;
import android.content.IntentSender;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import activity.ActivityResultRegistry;

import analyze.Analyzer;


import builder.ConfigBuilder;

import app.autotask.Callback2;

import app.camera.CaptureSessionHolder;

import com.king.logx.LogX;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import contract.ContractResult;
import contract.ResultCallback;

import control.CameraStateHolder;
import control.CaptureControl;


import app.sync.BookRepository;
import app.sync.ChapterQueryAction;

import data.AppContainer;

import app.task.DbHolder;


import event.EventInvoker;
import event.ListenerHolder;

import failure.ThemeResolver;

import filter.SizeFilter;

import app.tasks.CameraProviderFuture;

import io.github.rosemoe.sora.widget.CodeEditor;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;

import lifecycle.CameraProvider;

import manager.VideoManager;

import options.CaptureConfig;
import options.CaptureResult;
import options.ConfigKey;
import options.ConfigProvider;
import options.ImageAnalysisConfig;
import options.MutableConfig;
import options.PreviewConfig;
import options.ResultListener;

import output.CameraResult;

import playback.PlaybackController;

import player.VideoPlayerHolder;
import player.VideoState;


import app.toc.rule.ProxyDispatcher;



import resolution.ImageInfoProvider;
import resolution.ResolutionConfig;
import resolution.ResolutionSelector;

import scan.AnalyzerCallback;
import scan.CameraBinder;


import settings.CameraConfigHolder;

import sink.ResultSink;


import torch.TorchController;

import usecase.AnalyzerHandle;
import usecase.ComponentHolder;
import usecase.ImageAnalysisBuilder;
import usecase.SurfaceInfo;
import usecase.UseCaseGroup;
import usecase.UseCaseHolder;

import util.RoomDispatch;


import view.ViewRunnable;

/** Runnable whose action is selected by {@code kind}. */
public final class TaskRunnable implements Runnable {
  /**
   * Main object the chosen kind acts on. run() casts it to a different type per kind, so the
   * creator must pair kind and target correctly or run() throws ClassCastException.
   */
  public final Object target;
  /**
   * Integer argument whose meaning depends on kind: a token, request code, flag, focus change,
   * camera generation, torch state, sequence id or error code.
   */
  public final int value;
  /**
   * Secondary object argument, also cast per kind; kind 13 accepts null here.
   */
  public final Object extra;
  public final int kind;

  /**
   * Takes its arguments in target, value, extra, kind order.
   */
  public TaskRunnable(Object obj, int i, Object obj2, int i2) {
    this.kind = i2;
    this.target = obj;
    this.value = i;
    this.extra = obj2;
  }

  /**
   * Fills the same four fields as the other constructor but takes extra before value, so the
   * stored result is identical either way.
   */
  public TaskRunnable(Object obj, Object obj2, int i, int i2) {
    this.kind = i2;
    this.target = obj;
    this.extra = obj2;
    this.value = i;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.kind) {
      case 0:
        CameraSessionState cameraSessionState = (CameraSessionState) this.target;
        CodeEditor codeEditor = (CodeEditor) this.extra;
        // Acts only when the state still refers to this editor and its current token equals the
        // value captured at creation; if another editor is attached or the token has since
        // changed, nothing happens.
        if (cameraSessionState.editor == codeEditor && this.value == cameraSessionState.token.get()) {
          codeEditor.setLayoutBusy(false);
          codeEditor.getEventHandler().j(0.0f, 0.0f, false);
          return;
        }
        return;
      case 1:
        ActivityResultRegistry registry = (ActivityResultRegistry) this.target;
        int requestCode = this.value;
        // The result object travels in the target field of the ProxyDispatcher passed as extra.
        Serializable result = (Serializable) ((ProxyDispatcher) this.extra).target;
        // A request code with no registered key is dropped silently.
        String key = (String) registry.requestKeys.get(requestCode);
        if (key != null) {
          ContractResult contractResult = (ContractResult) registry.callbacks.get(key);
          // With no callback registered, the result is stored in parsedResults under the key, and
          // any pendingResults entry for that key is removed first.
          if ((contractResult != null ? contractResult.callback : null) == null) {
            registry.pendingResults.remove(key);
            registry.parsedResults.put(key, result);
          } else {
            ResultCallback resultCallback = contractResult.callback;
            // Delivers only if the key was still marked launched; remove() returns false
            // otherwise, so a second result for the same launch is not delivered.
            if (registry.launchedKeys.remove(key)) {
              resultCallback.onResult(result);
            }
          }
        }
        return;
      case 2:
        ((ActivityResultRegistry) this.target).dispatchResult(this.value, 0, new Intent().setAction(ActivityResultContracts.StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST).putExtra(ActivityResultContracts.StartIntentSenderForResult.EXTRA_SEND_INTENT_EXCEPTION, (IntentSender.SendIntentException) this.extra));
        return;
      case 3:
        ((ResultSink) ((UseCaseHolder) this.target).sink).accept(this.value, this.extra);
        return;
      case 6:
        int flag = this.value;
        EventInvoker eventInvoker = (EventInvoker) this.extra;
        // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed during
        // invoke() do not disturb this loop; holders flagged removed are skipped instead.
        Iterator it = ((CopyOnWriteArraySet) this.target).iterator();
        while (it.hasNext()) {
            ListenerHolder listenerHolder = (ListenerHolder) it.next();
            if (!listenerHolder.removed) {
                // -1 means there is no flag to record; any other value is added to the holder's
                // flags before the listener is invoked.
                if (flag != -1) {
                    listenerHolder.flags.add(flag);
                }
                listenerHolder.notified = true;
                eventInvoker.invoke(listenerHolder.listener);
            }
        }
        return;
      case 8:
        VideoPlayerHolder videoPlayerHolder = (VideoPlayerHolder) this.target;
        int focusChange = this.value;
        GSYVideoView gSYVideoView = (GSYVideoView) this.extra;
        VideoState videoState = videoPlayerHolder.state;
        // Only -1, -2 and 1 act. 1 sets active. -1 clears it and posts a kind-3 ViewRunnable to
        // the main looper. -2 calls s() on the view when the conditions below hold. -3 and every
        // other value do nothing.
        if (focusChange != -3) {
            if (focusChange != -2) {
                if (focusChange != -1) {
                    if (focusChange == 1) {
                        videoState.active = true;
                        return;
                    }
                    return;
                }
                videoState.active = false;
                try {
                    // Posting through the main looper runs the view work on the UI thread whatever
                    // thread delivered this change; a failure to post is swallowed.
                    new Handler(Looper.getMainLooper()).post(new ViewRunnable(gSYVideoView, 3));
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
            }
            try {
                // Both conditions are required: the view must be the manager's current view and
                // the manager's player must report playing; otherwise the view is left untouched.
                GSYVideoView currentView = ((VideoManager) gSYVideoView.getGSYVideoManager()).getCurrentView();
                if (currentView != null && currentView == gSYVideoView) {
                    PlaybackController playbackController = ((VideoManager) gSYVideoView.getGSYVideoManager()).player;
                    if ((playbackController != null ? playbackController.isPlaying() : false)) {
                        currentView.s();
                        return;
                    }
                    return;
                }
                return;
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.getMessage();
                }
                return;
            }
        }
        return;
      case 9:
        CameraBinder cameraBinder = (CameraBinder) this.target;
        int generation = this.value;
        CameraProviderFuture cameraProviderFuture = (CameraProviderFuture) this.extra;
        try {
            // If isStale reports this generation out of date, nothing is configured or bound.
            if (cameraBinder.isStale(generation, "before config")) {
                return;
            }
            UseCaseGroup useCaseGroup = new UseCaseGroup(new LinkedHashSet());
            CameraConfigHolder previewConfigHolder = cameraBinder.config;
            // Preview options combine the holder's preview size, as the selector's target, with a
            // size filter tagged Preview and the holder's rotation. They are stored under
            // RESOLUTION_KEY and frozen into a registered PreviewConfig.
            ConfigBuilder configBuilder = new ConfigBuilder(4);
            Size previewSize = (Size) previewConfigHolder.previewSize;
            int rotation = previewConfigHolder.rotation;
            ImageInfoProvider infoProvider = (ImageInfoProvider) previewConfigHolder.infoProvider;
            ResolutionSelector resolutionSelector = new ResolutionSelector(previewSize);
            SizeFilter previewFilter = new SizeFilter(previewConfigHolder, "Preview", rotation);
            ResolutionConfig previewResolution = new ResolutionConfig(infoProvider, resolutionSelector, previewFilter);
            MutableConfig previewOptions = configBuilder.builder;
            ConfigKey resolutionKey = ConfigProvider.RESOLUTION_KEY;
            previewOptions.insert(resolutionKey, previewResolution);
            PreviewConfig previewConfig = new PreviewConfig(CaptureConfig.from(configBuilder.builder));
            ConfigProvider.register(previewConfig);
            ComponentHolder componentHolder = new ComponentHolder(previewConfig);
            componentHolder.type = ComponentHolder.DEFAULT_TYPE;
            // The preview surface comes from the binder's preview view, so bound frames are drawn
            // there.
            componentHolder.setSurfaceProvider(cameraBinder.previewView.getSurfaceProvider());
            CameraConfigHolder analysisConfigHolder = cameraBinder.config;
            // Analysis options follow the same pattern with analysisSize and analysisRotation,
            // plus output format 1 and strategy 0 inserted before the resolution entry.
            ConfigBuilder analysisConfigBuilder = new ConfigBuilder(2);
            analysisConfigBuilder.builder.insert(ImageAnalysisConfig.OUTPUT_FORMAT_KEY, 1);
            analysisConfigBuilder.builder.insert(ImageAnalysisConfig.STRATEGY_KEY, 0);
            Size analysisSize = (Size) analysisConfigHolder.analysisSize;
            int analysisRotation = analysisConfigHolder.analysisRotation;
            ImageInfoProvider analysisInfoProvider = (ImageInfoProvider) analysisConfigHolder.infoProvider;
            ResolutionSelector analysisSelector = new ResolutionSelector(analysisSize);
            SizeFilter analysisFilter = new SizeFilter(analysisConfigHolder, "ImageAnalysis", analysisRotation);
            ResolutionConfig analysisResolution = new ResolutionConfig(analysisInfoProvider, analysisSelector, analysisFilter);
            analysisConfigBuilder.builder.insert(resolutionKey, analysisResolution);
            ImageAnalysisConfig imageAnalysisConfig = new ImageAnalysisConfig(CaptureConfig.from(analysisConfigBuilder.builder));
            ConfigProvider.register(imageAnalysisConfig);
            ImageAnalysisBuilder imageAnalysisBuilder = new ImageAnalysisBuilder(imageAnalysisConfig);
            ExecutorService executorService = cameraBinder.analyzerExecutor;
            // Without a live analyzer executor the start ends here and nothing is bound, since the
            // analyzer below is wired to this executor.
            if (executorService == null || executorService.isShutdown()) {
                LogX.w("startCamera canceled: analyzer executor is shutdown");
                return;
            }
            ExecutorService analyzerExecutor = cameraBinder.analyzerExecutor;
            AnalyzerCallback analyzerCallback = new AnalyzerCallback(cameraBinder);
            // The handle's callback and executor, the builder's state, its executor and its
            // analyzer all change under the builder's lock, and the handle's own lock is nested
            // inside, so code holding these locks sees them updated together.
            synchronized (imageAnalysisBuilder.lock) {
                AnalyzerHandle analyzerHandle = imageAnalysisBuilder.analyzerHandle;
                if (analyzerHandle != null) {
                    Callback2 handleCallback = new Callback2(analyzerCallback, 13);
                    synchronized (analyzerHandle.lock) {
                        analyzerHandle.callback = handleCallback;
                        analyzerHandle.executor = analyzerExecutor;
                    }
                }
                // First analyzer being set: mark active and notify
                if (imageAnalysisBuilder.analyzer == null) {
                    imageAnalysisBuilder.state = 1;
                    imageAnalysisBuilder.notifyStateChanged();
                }
                // Assigned after the null check above, so the state change and notification happen
                // only when no analyzer was set before this call.
                imageAnalysisBuilder.executor = analyzerExecutor;
                imageAnalysisBuilder.analyzer = analyzerCallback;
            }
            // Only logged; the analyzer actually installed is analyzerCallback.
            Analyzer analyzer = cameraBinder.cameraAnalyzer;
            if (analyzer != null) {
                LogX.d("Analyzer: %s", analyzer.getClass().getName());
            } else {
                LogX.w("Analyzer is null");
            }
            // The provider is stored before the second staleness check, so an abandoned start
            // still leaves this field set.
            cameraBinder.provider = (CameraProvider) cameraProviderFuture.get();
            // get() may wait for the provider, so the generation is checked again: a start that
            // went out of date meanwhile returns without binding.
            if (cameraBinder.isStale(generation, "before bind")) {
                return;
            }
            // Binds the preview and analysis use cases together, with the group built at the
            // start, to the binder's lifecycle owner; the returned camera overwrites the previous
            // field value.
            cameraBinder.camera = cameraBinder.provider.bindToLifecycle(cameraBinder.owner, useCaseGroup, componentHolder, imageAnalysisBuilder);
            CameraResult previewResult = componentHolder.getResolution();
            if (previewResult != null) {
                LogX.d("Preview resolution: " + ((SurfaceInfo) previewResult.info).resolution);
            }
            CameraResult analysisResult = imageAnalysisBuilder.getResolution();
            if (analysisResult != null) {
                LogX.d("ImageAnalysis resolution: " + ((SurfaceInfo) analysisResult.info).resolution);
                return;
            }
            return;
        } catch (Exception e) {
            LogX.e(e);
            return;
        }
      case 11:
        ((ResultListener) this.target).onTheme(this.value, (ThemeResolver) this.extra);
        return;
      case 12:
        ((ResultListener) this.target).onResult(this.value, (CaptureResult) this.extra);
        return;
      case 13:
        TorchController torchController = (TorchController) this.target;
        CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.extra;
        int torchState = this.value;
        // Without a flash unit the request fails at once and torch state is left untouched.
        if (!torchController.hasFlash) {
            if (completer != null) {
                completer.setException(new IllegalStateException("No flash unit"));
                return;
            }
            return;
        }
        // When active, torchEnabled becomes false for state 0 and true for any other value; for
        // example, 2 enables it. The control then applies the state and the change is announced.
        if (torchController.isActive) {
            CaptureControl captureControl = (CaptureControl) torchController.control;
            boolean enabled;
            if (torchState == 0) {
                enabled = false;
            } else {
                enabled = true;
            }
            torchController.torchEnabled = enabled;
            captureControl.applyTorch(torchState);
            torchController.notifyTorch(torchState);
            // Only one request stays pending. An earlier completer is failed with
            // OperationCanceledException, and this one, possibly null, takes its place.
            CallbackToFutureAdapter.Completer pendingCompleter = (CallbackToFutureAdapter.Completer) torchController.pendingCompleter;
            if (pendingCompleter != null) {
                pendingCompleter.setException(new CameraControl.OperationCanceledException("There is a new enableTorch being set"));
            }
            torchController.pendingCompleter = completer;
            return;
        }
        // An inactive camera announces torch state 0 and fails the request; the pending completer
        // is left as it was.
        torchController.notifyTorch(0);
        if (completer != null) {
            completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
            return;
        }
        return;
      case 14:
        CaptureSessionHolder captureSessionHolder = (CaptureSessionHolder) this.target;
        CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.extra;
        int sequenceId = this.value;
        ((CameraCaptureSession.CaptureCallback) captureSessionHolder.callback).onCaptureSequenceAborted(cameraCaptureSession, sequenceId);
        return;
      default:
        // Every kind without its own case lands here and is treated as a camera device error, with
        // value as the error code.
        CameraStateHolder cameraStateHolder = (CameraStateHolder) this.target;
        ((CameraDevice.StateCallback) cameraStateHolder.stateCallback).onError((CameraDevice) this.extra, this.value);
        return;
    }
  }
}
