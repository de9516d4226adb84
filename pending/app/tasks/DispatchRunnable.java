/*
 * Runs one of many small deferred jobs on a target object, choosing the job from an integer kind
 * fixed at construction. run() switches on kind and casts target to the type that case expects, so
 * a kind paired with a target of another type fails with ClassCastException. The jobs include
 * cancelling a future, handing null to a completer, resetting a bandwidth estimator on a network
 * type change, stepping a settle drag, driving spring animations frame by frame, building and
 * preparing an audio player, recreating an activity, updating an audio session id and delivering a
 * pending player message. Any kind without its own case, including 29 from the message
 * constructor, falls to the default branch, which treats target as a PendingMessage.
 */
package app.tasks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.Surface;
import android.widget.ProgressBar;

import androidx.media3.exoplayer.ExoPlaybackException;

import com.google.android.material.listitem.ListItemLayout;

import fj.AppContainer;

import app.book.coroutine.PrefUtils;

import app.sync.StateWrapper;

import io.legado.app.data.entities.ReadRecord;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;

import k3.PlaybackSettings;

import app.task.UrlUtils;

import mt.HandleMap;

import n3.LooperHandler;
import n3.NetworkCallbackEntry;

import o2.SheetAnimator;

import o4.SourceFactory;

import og.ProxyCache;

import app.lambda.ReadBookController;

import q3.FrameCallbackProvider;

import app.sdk.PlayerProvider;

import app.future.TaskRunnable;

import s4.SampleWindow;

import so.ErrorLog;

import ui.ViewUtils;

import v3.AudioPlayer;
import v3.PendingMessage;
import v3.ResourceManager;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run(); it is final, so one instance always does the same job each time
     * it runs.
     */
    public final int kind;
    /**
     * The object the job acts on; its runtime type must match what the case for kind casts it to.
     */
    public final Object target;

    /**
     * Builds the analytics job: kind is set to 28 whatever the second argument is, so run() sends
     * event 1034 through this player's event collector.
     */
    public DispatchRunnable(androidx.media3.exoplayer.a_2 player, int kind) {
        this.kind = 28;
        this.target = player;
    }

    /**
     * Fetches the emoji font and builds its metadata, then reports onLoaded or onFailed to the
     * loader's callback under the loader lock, calling cleanUp after either outcome. It returns
     * early without fetching when the callback is already null. A non-zero result code, or a
     * missing typeface or mapped buffer, becomes an exception that is reported through onFailed.
     */
    private final void loadEmojiFontMetadata() {
        app.support3.FontMetadataLoader loader = (app.support3.FontMetadataLoader) this.target;
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        try {
            d2.FontResult fontResult = loader.fetchFont();
            int resultCode = fontResult.resultCode;
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }
            // Only result code 0 continues; for example code 1 throws with a message ending in
            // (1), which the outer catch reports through onFailed.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            app.util.EmojiMetadata metadata;
            try {
                // This outer trace section is ended in the catch below on failure or after the
                // block on success, so each path ends it exactly once.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.context;
                d2.FontResult[] fonts = new d2.FontResult[]{fontResult};
                Trace.beginSection(ct.TraceUtils.sectionName("TypefaceCompat.createFromFontInfo"));
                Typeface typeface;
                // The inner section around typeface creation is closed by its own finally, keeping
                // the sections nested.
                try {
                    typeface = y1.TypefaceFactory.impl.createFromFonts(context, fonts, 0);
                } finally {
                    Trace.endSection();
                }
                // Maps the font file so the metadata reader can parse it; both the buffer and the
                // typeface are required to go on.
                MappedByteBuffer buffer = de.FontFileMapper.map(loader.context, fontResult.uri);
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = new app.util.EmojiMetadata(typeface, l3.CompatUtils.readMetadata(buffer));
                } finally {
                    Trace.endSection();
                }
            } catch (Throwable buildError) {
                Trace.endSection();
                throw buildError;
            }
            Trace.endSection();
            // Re-reads the callback under the lock instead of reusing the one checked at the
            // start; if it is null by now, nothing is reported.
            synchronized (loader.lock) {
                kz.LoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            loader.cleanUp();
        } catch (Throwable error) {
            synchronized (loader.lock) {
                kz.LoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
            loader.cleanUp();
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                ((ScheduledFuture) this.target).cancel(true);
                break;
            case 1:
                ((androidx.concurrent.futures.b_2) this.target).a(null);
                break;
            case 2:
                NetworkCallbackEntry entry = (NetworkCallbackEntry) this.target;
                // If the reference no longer yields a listener, nothing is updated.
                s4.MeterNetworkListener listener = (s4.MeterNetworkListener) entry.listenerRef.get();
                if (listener != null) {
                    int networkType = entry.observer.getNetworkType();
                    s4.BandwidthEstimator estimator = listener.meter;
                    // Locks the estimator so the network type, country code and sample state
                    // change together.
                    synchronized (estimator) {
                        int previousType = estimator.networkType;
                        // Acts only when no type was recorded yet or reset on change is enabled,
                        // and then only if the type changed or the country is still unknown; e.g.
                        // previous 0 and new 2 proceeds, while previous 2 and new 2 with a known
                        // country does nothing.
                        if ((previousType == 0 || estimator.resetOnNetworkTypeChange) && (previousType != networkType || estimator.countryCode == null)) {
                            estimator.networkType = networkType;
                            // Types 0, 1 and 8 record the new type but skip the country lookup and
                            // the estimate reset below.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                if (estimator.countryCode == null) {
                                    Context context = estimator.context;
                                    String countryCode;
                                    TelephonyManager telephonyManager;
                                    String networkCountryIso;
                                    // Prefers the network country from TelephonyManager and falls
                                    // back to the default locale's country when the context,
                                    // service or ISO string is missing; either result is
                                    // upper-cased.
                                    if (context != null
                                            && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                                            && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                        countryCode = UrlUtils.toUpperCase(networkCountryIso);
                                    } else {
                                        countryCode = UrlUtils.toUpperCase(Locale.getDefault().getCountry());
                                    }
                                    estimator.countryCode = countryCode;
                                }
                                estimator.bitrateEstimate = estimator.initialBitrateEstimate(networkType);
                                estimator.clock.getClass();
                                long nowMs = SystemClock.elapsedRealtime();
                                // Reports the sample in progress before resetting it; elapsed time
                                // counts only while streamCount is positive, otherwise 0 ms is
                                // reported.
                                estimator.reportSample(estimator.streamCount > 0 ? (int) (nowMs - estimator.sampleStartTimeMs) : 0, estimator.sampleBytesTransferred, estimator.bitrateEstimate);
                                // Starts a new sample at now and clears the byte and time totals,
                                // so later estimates build only on traffic under the new network
                                // type.
                                estimator.sampleStartTimeMs = nowMs;
                                estimator.sampleBytesTransferred = 0L;
                                estimator.totalBytesTransferred = 0L;
                                estimator.totalElapsedTimeMs = 0L;
                                // Empties the sliding window and resets its sort marker, next
                                // index and total weight, so earlier samples no longer count.
                                SampleWindow sampleWindow = estimator.sampleWindow;
                                sampleWindow.samples.clear();
                                sampleWindow.sortOrder = -1;
                                sampleWindow.nextSampleIndex = 0;
                                sampleWindow.totalWeight = 0;
                            }
                        }
                    }
                }
                break;
            case 3:
                lt.SettleState settleState = (lt.SettleState) this.target;
                // Clears the posted flag first so this run can post the next step.
                settleState.posted = false;
                ListItemLayout listItemLayout = (ListItemLayout) settleState.view;
                SheetAnimator sheetAnimator = listItemLayout.c;
                // While the animator still reports settling, the same runnable is posted again for
                // the next step; otherwise, if R2 equals 2, h is called with the last pending
                // coordinates.
                if (sheetAnimator != null && sheetAnimator.continueSettling()) {
                    int pendingX = settleState.pendingX;
                    int pendingY = settleState.pendingY;
                    settleState.pendingX = pendingX;
                    settleState.pendingY = pendingY;
                    if (!settleState.posted) {
                        listItemLayout.post((DispatchRunnable) settleState.runnable);
                        settleState.posted = true;
                    }
                } else if (listItemLayout.R2 == 2) {
                    listItemLayout.h(settleState.pendingX, settleState.pendingY);
                }
                break;
            case 6:
                ((r4.TrackChooser) this.target).refresh();
                break;
            case 7:
                ((s0.ManagedResource) this.target).close();
                break;
            case 8:
                // requested is set before update() is called, so update runs with the flag already
                // raised.
                s0.StateController stateController = (s0.StateController) this.target;
                stateController.requested = true;
                stateController.update();
                break;
            case 9:
                // Releases every handle in the registry's map; a null map is skipped.
                AbstractMap handles = (HandleMap) ((app.layout.SessionRegistry) this.target).handles;
                if (handles != null) {
                    for (s0.Handle handle : (Collection<s0.Handle>) handles.values()) {
                        handle.release();
                    }
                }
                break;
            case 10:
                // Works on the scheduler of the target's owner; frameTime is read once and shared
                // by every animation in this pass.
                s2.FrameScheduler scheduler = (s2.FrameScheduler) ((s2.FrameScheduler) this.target).owner.scheduler;
                long frameTime = SystemClock.uptimeMillis();
                ArrayList animations = scheduler.animations;
                // currentTime is compared with each delayed start time; an animation whose start
                // has not yet passed is skipped this frame and stays in the list.
                long currentTime = SystemClock.uptimeMillis();
                for (int index = 0; index < animations.size(); index++) {
                    s2.ValueAnimation animation = (s2.ValueAnimation) animations.get(index);
                    // Null entries are skipped here and removed below only when listDirty is set.
                    if (animation != null) {
                        f1.CompactMap delayedStarts = scheduler.delayedStartTimes;
                        Long startTime = (Long) delayedStarts.get(animation);
                        if (startTime != null) {
                            if (startTime >= currentTime) {
                                continue;
                            }
                            // Once its start time has passed, the delay entry is dropped so later
                            // frames do not check it again.
                            delayedStarts.remove(animation);
                        }
                        long lastFrameTime = animation.lastFrameTime;
                        // On an animation's first frame only the time is recorded and the current
                        // value pushed; no physics step runs yet.
                        if (lastFrameTime == 0L) {
                            animation.lastFrameTime = frameTime;
                            animation.setPropertyValue(animation.value);
                        } else {
                            animation.lastFrameTime = frameTime;
                            float durationScale = s2.ValueAnimation.getHandler().durationScale;
                            // Scales real elapsed time by the duration scale; e.g. 16 ms at scale
                            // 0.5 becomes 32 ms of animation time. A scale of 0 gives
                            // Integer.MAX_VALUE ms instead of dividing by zero.
                            long deltaTime = durationScale == 0.0f ? 2147483647L : (long) ((frameTime - lastFrameTime) / durationScale);
                            boolean skipToEnd = animation.skipToEnd;
                            float pendingPosition = animation.pendingPosition;
                            boolean finished;
                            // skipToEnd jumps straight to the final position, first adopting any
                            // pending new final position, with zero velocity, and marks the
                            // animation finished.
                            if (skipToEnd) {
                                // Float.MAX_VALUE marks that no new final position is pending.
                                if (pendingPosition != Float.MAX_VALUE) {
                                    animation.spring.finalPosition = pendingPosition;
                                    animation.pendingPosition = Float.MAX_VALUE;
                                }
                                animation.value = (float) animation.spring.finalPosition;
                                animation.velocity = 0.0f;
                                animation.skipToEnd = false;
                                finished = true;
                            } else {
                                s2.SpringModel spring = animation.spring;
                                float startValue = animation.value;
                                float startVelocity = animation.velocity;
                                // With a pending final position the step is split: half the delta
                                // runs toward the old target, then the new target is set and the
                                // other half runs from that halfway state; e.g. a 16 ms step
                                // becomes two 8 ms steps.
                                if (pendingPosition != Float.MAX_VALUE) {
                                    long halfDelta = deltaTime / 2L;
                                    a3.MotionState halfState = spring.updateValues(startValue, startVelocity, halfDelta);
                                    s2.SpringModel updatedSpring = animation.spring;
                                    updatedSpring.finalPosition = animation.pendingPosition;
                                    animation.pendingPosition = Float.MAX_VALUE;
                                    a3.MotionState endState = updatedSpring.updateValues(halfState.value, halfState.velocity, halfDelta);
                                    animation.value = endState.value;
                                    animation.velocity = endState.velocity;
                                } else {
                                    a3.MotionState endState = spring.updateValues(startValue, startVelocity, deltaTime);
                                    animation.value = endState.value;
                                    animation.velocity = endState.velocity;
                                }
                                // Clamps into minValue..maxValue before the rest test, so the test
                                // uses the clamped value.
                                float raisedValue = Math.max(animation.value, animation.minValue);
                                animation.value = raisedValue;
                                float clampedValue = Math.min(raisedValue, animation.maxValue);
                                animation.value = clampedValue;
                                float velocity = animation.velocity;
                                s2.SpringModel currentSpring = animation.spring;
                                currentSpring.getClass();
                                // Rest requires both speed and distance to the final position to
                                // be under the spring's thresholds; the value then snaps to the
                                // final position.
                                if (Math.abs(velocity) < currentSpring.velocityThreshold && Math.abs(clampedValue - ((float) currentSpring.finalPosition)) < currentSpring.valueThreshold) {
                                    animation.value = (float) animation.spring.finalPosition;
                                    animation.velocity = 0.0f;
                                    finished = true;
                                } else {
                                    finished = false;
                                }
                            }
                            // Clamps again because the skip path and the snap take value from
                            // finalPosition, which can lie outside the range.
                            float limitedValue = Math.min(animation.value, animation.maxValue);
                            animation.value = limitedValue;
                            float boundedValue = Math.max(limitedValue, animation.minValue);
                            animation.value = boundedValue;
                            animation.setPropertyValue(boundedValue);
                            // endAnimation runs only after the final value has been pushed to the
                            // property.
                            if (finished) {
                                animation.endAnimation(false);
                            }
                        }
                    }
                }
                // Compacts the list from the end so removals do not shift indices still to be
                // checked.
                if (scheduler.listDirty) {
                    for (int index = animations.size() - 1; index >= 0; index--) {
                        if (animations.get(index) == null) {
                            animations.remove(index);
                        }
                    }
                    // On API 33 and up the scale watcher is unregistered once no animation is
                    // left.
                    if (animations.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        scheduler.scaleWatcher.unregister();
                    }
                    scheduler.listDirty = false;
                }
                // The next frame is requested from the Choreographer only while animations remain,
                // so the loop stops by itself once the list empties.
                if (animations.size() > 0) {
                    FrameCallbackProvider frameCallbackProvider = scheduler.frameCallbackProvider;
                    DispatchRunnable frameRunnable = scheduler.frameRunnable;
                    ((Choreographer) frameCallbackProvider.choreographer).postFrameCallback(new j6.RunnableFrameCallback(frameRunnable));
                }
                break;
            case 11:
                ((StateWrapper) this.target).refresh(true);
                break;
            case 12:
                t0.RequestProcessor processor = (t0.RequestProcessor) this.target;
                processor.requested = true;
                processor.update();
                break;
            case 13:
                // Same release loop as kind 9, over the proxy cache's handle map.
                AbstractMap proxyHandles = (HandleMap) ((ProxyCache) this.target).handles;
                if (proxyHandles != null) {
                    for (s0.Handle handle : (Collection<s0.Handle>) proxyHandles.values()) {
                        handle.release();
                    }
                }
                break;
            case 14:
                loadEmojiFontMetadata();
                break;
            case 15:
                // Creates the track chooser, renderer provider and resource manager only when
                // absent, but always a fresh event log, then wires each into the builder as a
                // fixed supplier.
                tj.MediaPlayerWrapper wrapper = (tj.MediaPlayerWrapper) this.target;
                if (wrapper.trackChooser == null) {
                    wrapper.trackChooser = new r4.TrackChooser(wrapper.context);
                }
                wrapper.eventLog = new u20.PlayerEventLog();
                if (wrapper.rendererProvider == null) {
                    v3.RendererProvider rendererProvider = new v3.RendererProvider(wrapper.context);
                    wrapper.rendererProvider = rendererProvider;
                    rendererProvider.extensionMode = 2;
                }
                if (wrapper.resourceManager == null) {
                    wrapper.resourceManager = new ResourceManager();
                }
                v3.RendererProvider renderers = wrapper.rendererProvider;
                o4.FixedSupplier renderersSupplier = new o4.FixedSupplier(renderers, 4);
                Context playerContext = wrapper.context;
                l3.ContextSupplier contextSupplier = new l3.ContextSupplier(playerContext, 2);
                v3.PlayerBuilder builder = new v3.PlayerBuilder(playerContext, renderersSupplier, contextSupplier);
                renderers.getClass();
                // The player is bound to the calling thread's looper; getClass() throws
                // NullPointerException when this thread has no looper.
                Looper looper = Looper.myLooper();
                looper.getClass();
                // Each setter first checks that build() has not yet been called, so every setting
                // must come before build.
                ViewUtils.checkState(!builder.built);
                builder.looper = looper;
                r4.TrackChooser trackChooser = wrapper.trackChooser;
                ViewUtils.checkState(!builder.built);
                trackChooser.getClass();
                builder.trackChooserSupplier = new o4.FixedSupplier(trackChooser, 3);
                ResourceManager resourceManager = wrapper.resourceManager;
                ViewUtils.checkState(!builder.built);
                resourceManager.getClass();
                builder.resourceSupplier = new o4.FixedSupplier(resourceManager, 1);
                // Media is read through the shared cache, with a 5000 ms timeout set on the source
                // factory.
                r3.MediaCache mediaCache = (r3.MediaCache) PlayerProvider.cache.getValue();
                ErrorLog errorLog = new ErrorLog(12);
                q3.CacheSourceFactory cacheSourceFactory = new q3.CacheSourceFactory(mediaCache, errorLog);
                SourceFactory sourceFactory = new SourceFactory(cacheSourceFactory);
                sourceFactory.timeoutMs = 5000L;
                ViewUtils.checkState(!builder.built);
                builder.sourceFactorySupplier = new o4.FixedSupplier(sourceFactory, 2);
                AudioPlayer audioPlayer = builder.build();
                wrapper.player = audioPlayer;
                // Registers the wrapper for player callbacks and collected events, and the event
                // log as a further listener.
                audioPlayer.playerListeners.add(wrapper);
                w3.EventCollector eventCollector = audioPlayer.eventCollector;
                eventCollector.getClass();
                eventCollector.listeners.add(wrapper);
                audioPlayer.addListener(wrapper.eventLog);
                PlaybackSettings playbackSettings = wrapper.playbackSettings;
                // Stored playback settings are applied if present, and repeat mode 2 when loop is
                // set.
                if (playbackSettings != null) {
                    wrapper.player.setPlaybackSettings(playbackSettings);
                }
                if (wrapper.loop) {
                    wrapper.player.setRepeatMode(2);
                }
                Surface surface = wrapper.surface;
                // A surface is attached only when the wrapper holds one.
                if (surface != null) {
                    AudioPlayer surfacePlayer = wrapper.player;
                    surfacePlayer.checkThread();
                    surfacePlayer.clearSurfaceCallbacks();
                    surfacePlayer.setOutputSurface(surface);
                    surfacePlayer.onSurfaceSizeChanged(-1, -1);
                }
                AudioPlayer player = wrapper.player;
                o4.MediaItemSource mediaSource = wrapper.mediaSource;
                player.checkThread();
                // Sets a one-item source list, prepares, and leaves play-when-ready false so
                // playback does not start by itself.
                List sources = Collections.singletonList(mediaSource);
                player.checkThread();
                player.setMediaSources(sources, true);
                wrapper.player.prepare();
                wrapper.player.setPlayWhenReady(false);
                break;
            case 19:
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone.
                if (!activity.isFinishing()) {
                    Handler mainHandler = u1.RecreateHelper.mainHandler;
                    Method relaunchMethod = u1.RecreateHelper.relaunchMethod;
                    int sdk = Build.VERSION.SDK_INT;
                    // From API 28 the platform recreate is used directly.
                    if (sdk >= 28) {
                        activity.recreate();
                    } else {
                        // Below 28 the reflective path runs only if a stop method was found, and
                        // on 26 and 27 also the relaunch method; otherwise, or if any step throws,
                        // control reaches the plain recreate below.
                        if (((sdk != 26 && sdk != 27) || relaunchMethod != null)
                                && (u1.RecreateHelper.stopActivityMethod != null || u1.RecreateHelper.stopActivityLegacyMethod != null)) {
                            try {
                                Object token = u1.RecreateHelper.tokenField.get(activity);
                                if (token != null) {
                                    Object activityThread = u1.RecreateHelper.activityThreadField.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        u1.LifecycleCheck lifecycleCheck = new u1.LifecycleCheck(activity);
                                        // The lifecycle check is registered before relaunching;
                                        // the TaskRunnable with the application and check is
                                        // posted in finally, so it is posted even if the relaunch
                                        // throws.
                                        application.registerActivityLifecycleCallbacks(lifecycleCheck);
                                        // Posts a job carrying the token to the main handler
                                        // before relaunching, so it runs on a later main-thread
                                        // turn.
                                        mainHandler.post(new BiDispatchRunnable(lifecycleCheck, 12, token));
                                        try {
                                            if (sdk == 26 || sdk == 27) {
                                                relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            mainHandler.post(new TaskRunnable(application, 10, lifecycleCheck));
                                        }
                                        // Returns so the plain recreate below does not run a
                                        // second time.
                                        return;
                                    }
                                }
                            } catch (Throwable ignored) {
                                // fall back to a plain recreate below
                            }
                        }
                        // Reached when a reflected field yields null, a method is missing or
                        // anything above threw.
                        activity.recreate();
                    }
                }
                break;
            case 20:
                ((u4.TaskHost) this.target).task.trigger();
                break;
            case 21:
                ((u4.PendingTracker) this.target).pendingCount--;
                break;
            case 22:
                u4.Updater.update((u4.Updater) this.target);
                break;
            case 27:
                AudioPlayer sessionPlayer = (AudioPlayer) this.target;
                l6.ThreadStateHolder stateHolder = sessionPlayer.sessionState;
                Context appContext = sessionPlayer.context;
                // A new audio session id is generated; -1, which AudioManager returns on error, is
                // stored as 0.
                int audioSessionId = l3.CompatUtils.getAudioManager(appContext).generateAudioSessionId();
                if (audioSessionId == -1) {
                    audioSessionId = 0;
                }
                stateHolder.getClass();
                Looper currentLooper = Looper.myLooper();
                Object currentValue;
                // Reads the copy of the value that belongs to the calling thread: the playback
                // thread's, or the app thread's after a check; any other thread fails that check.
                if (currentLooper == ((LooperHandler) stateHolder.playbackHandler).handler.getLooper()) {
                    currentValue = stateHolder.playbackValue;
                } else {
                    ViewUtils.checkState(currentLooper == ((LooperHandler) stateHolder.appHandler).handler.getLooper());
                    currentValue = stateHolder.appValue;
                }
                // Only on a change: sets the app-side value, posts the update to the playback
                // thread if that thread is still alive, and sends the id with message 10 to
                // renderers of types 1 and 2.
                if (((Integer) currentValue).intValue() != audioSessionId) {
                    Integer newValue = audioSessionId;
                    stateHolder.appValue = newValue;
                    n3.StateUpdate update = new n3.StateUpdate(stateHolder, newValue, 0);
                    LooperHandler playbackHandler = (LooperHandler) stateHolder.playbackHandler;
                    if (playbackHandler.handler.getLooper().getThread().isAlive()) {
                        playbackHandler.post(update);
                    }
                    sessionPlayer.sendRendererMessage(1, 10, audioSessionId);
                    sessionPlayer.sendRendererMessage(2, 10, audioSessionId);
                }
                break;
            case 28:
                // Sends event 1034 stamped with the collector's current event time.
                w3.EventCollector analytics = ((androidx.media3.exoplayer.a_2) this.target).a3;
                analytics.sendEvent(analytics.currentEventTime(), 1034, new w3.SimpleEvent(2));
                break;
            default:
                // Every kind without its own case, including 29 from the message constructor,
                // delivers a PendingMessage on this thread.
                PendingMessage message = (PendingMessage) this.target;
                try {
                    synchronized (message) {
                    }
                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        // markProcessed(true) runs in finally, so the message is marked even when
                        // the handler throws.
                        message.markProcessed(true);
                    }
                } catch (ExoPlaybackException e) {
                    n3.Logger.error("Unexpected error delivering message on external thread.", e);
                    q5.ErrorUtils.propagate(e);
                }
                break;
        }
    }

    /**
     * Used for message delivery: kind 29 has no case of its own, so run() takes the default
     * branch; the player argument is not stored.
     */
    public DispatchRunnable(androidx.media3.exoplayer.a_2 player, PendingMessage message) {
        this.kind = 29;
        this.target = message;
    }

    /**
     * General constructor; the caller must pair kind with a target of the type its case casts to.
     */
    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
