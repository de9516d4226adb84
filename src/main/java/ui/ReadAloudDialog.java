/*
 * Bottom-anchored read-aloud panel for the reader, with controls for engine, playback, sleep
 * timer, chapter stop and speech rate. On creation it sizes the host's open-dialog counter, styles
 * itself, then fills every control from shared state in ReadAloudState, CurrentBook and
 * preferences before wiring listeners. LiveEventBus messages and preference changes keep the
 * controls current while it is shown. Speech rate is an integer from 0 to 45, stored under one
 * preference key for the two offline engines and another for the rest. Commands reach the playback
 * service as intents, and only while read-aloud is running.
 */
package ui;

import android.app.Dialog;

import app.audio2.ReadAloudFlags;
import app.audio2.PrefsChangeListener;
import app.audio2.PrefsObserverHost;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shp.novelassistant.R;

import androidx.fragment.app.FragmentActivity;
import splitties.init.AppCtxKt;
import base.BaseDialogFragment;
import app.viewbinding.ViewBindingFactory;
import com.jeremyliao.liveeventbus.LiveEventBus;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import config.AppConfig;
import app.ui.binding.ViewBindingProperty;
import com.jeremyliao.liveeventbus.core.Observable;
import androidx.core.graphics.ColorUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import io.legado.app.data.entities.HttpTTS;
import databinding.DialogReadAloudBinding;
import io.legado.app.lib.theme.view.ThemeSwitch;
import io.legado.app.ui.book.read.ReadBookActivity;
import dialogue.ModelFileScanner;
import dialogue.KokoroModelFiles;
import dialogue.KokoroModelFiles;
import dialogue.ModelFileScanner;
import app.theme.ThemeResolver;
import io.legado.app.ui.book.read.ReadBookActivity;
import read.SeekBarListener;
import app.lambda.CurrentBook;
import kotlin.reflect.KProperty;
import service.ReadAloudState;
import theme.ColorCache;
import timer.TimerCallback;
import androidx.appcompat.widget.TooltipCompat;
import app.book.coroutine.BatchDelayReporter;
import app.autotask.FunctionObserver;
import utils.ViewExtensions;
import widgets.CheckedChangeListener;

import java.util.List;

/**
 * Read-aloud control panel for the reader. Only one dialog may be open at a time, which is tracked
 * through the activity's openDialogCount.
 */
public final class ReadAloudDialog extends BaseDialogFragment implements EngineChangeListener, TimerCallback {

    /**
     * Property metadata for the binding delegate; getBinding passes element 0 to
     * ViewBindingProperty.getValue.
     */
    public static final KProperty[] delegates = {new PropertyReference1Impl(ReadAloudDialog.class, "binding",
            "getBinding()Ldatabinding/DialogReadAloudBinding;", 0)};
    /**
     * Read this only through getBinding, which supplies the matching property metadata.
     */
    public final ViewBindingProperty<DialogReadAloudBinding> binding = new ViewBindingProperty<>(new ViewBindingFactory(26));

    public ReadAloudDialog() {
        super(R.layout.dialog_read_aloud, false);
    }

    /**
     * Offline engines default to 10, shown as 1.5x by updateSpeedText; other engines default to 5,
     * shown as 1.0x. Stored values are clamped to 0..45 on read.
     */
    public static int getSpeechRate() {
        if (isOfflineEngine()) {
            AppConfig appConfig = AppConfig.INSTANCE;
            Context applicationContext = AppCtxKt.getAppCtx();
            return RangesKt.coerceIn(BatchDelayReporter.getPrefInt(10, applicationContext, "kokoroSpeechRate"), 0, 45);
        }
        AppConfig appConfig2 = AppConfig.INSTANCE;
        Context applicationContext2 = AppCtxKt.getAppCtx();
        return RangesKt.coerceIn(BatchDelayReporter.getPrefInt(5, applicationContext2, "ttsSpeechRate"), 0, 45);
    }

    /**
     * TextViews get the text color and ImageViews a color filter, and ViewGroups recurse into
     * their children. Any other view is left untouched. TextView is tested first, so subclasses
     * such as buttons get text color only.
     */
    public static void tintViewRecursively(View view, int i10) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(i10);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(i10);
        } else if (view instanceof ViewGroup) {
            int childCount = ((ViewGroup) view).getChildCount();
            for (int i11 = 0; i11 < childCount; i11++) {
                tintViewRecursively(((ViewGroup) view).getChildAt(i11), i10);
            }
        }
    }

    /**
     * True only for the two built-in offline engine ids; these select the offline rate key and
     * hide the follow-system switch.
     */
    public static boolean isOfflineEngine() {
        return Intrinsics.areEqual(CurrentBook.engineId(), "xuanjuan:kokoro-offline:v1")
                || Intrinsics.areEqual(CurrentBook.engineId(), "xuanjuan:vits-fast-offline:v1");
    }

    @Override
    public final void observeLiveBus() {
        // Six bus keys each map to a ReadAloudObserver with indices 0 to 5. They are observed
        // against the view lifecycle owner, so delivery stops with the view.
        String[] strArr = {"aloud_state"};
        ReadAloudObserver observer = new ReadAloudObserver(this, 0);
        FunctionObserver q = new FunctionObserver(1, observer);
        Observable live = LiveEventBus.get(strArr[0]);
        live.observe(getViewLifecycleOwner(), q);
        String[] strArr2 = {"readAloudDs"};
        ReadAloudObserver observer2 = new ReadAloudObserver(this, 1);
        FunctionObserver q2 = new FunctionObserver(1, observer2);
        Observable live2 = LiveEventBus.get(strArr2[0]);
        live2.observe(getViewLifecycleOwner(), q2);
        String[] strArr3 = {"readAloudChapterStop"};
        ReadAloudObserver observer3 = new ReadAloudObserver(this, 2);
        FunctionObserver q3 = new FunctionObserver(1, observer3);
        Observable live3 = LiveEventBus.get(strArr3[0]);
        live3.observe(getViewLifecycleOwner(), q3);
        String[] strArr4 = {"readAloudFollow"};
        ReadAloudObserver observer4 = new ReadAloudObserver(this, 3);
        FunctionObserver q4 = new FunctionObserver(1, observer4);
        Observable live4 = LiveEventBus.get(strArr4[0]);
        live4.observe(getViewLifecycleOwner(), q4);
        String[] strArr5 = {"xuanjuanKokoroPlaybackStatus"};
        ReadAloudObserver observer5 = new ReadAloudObserver(this, 4);
        FunctionObserver q5 = new FunctionObserver(1, observer5);
        Observable live5 = LiveEventBus.get(strArr5[0]);
        live5.observe(getViewLifecycleOwner(), q5);
        String[] strArr6 = {"xuanjuanFastVitsPlaybackStatus"};
        ReadAloudObserver observer6 = new ReadAloudObserver(this, 5);
        FunctionObserver q6 = new FunctionObserver(1, observer6);
        Observable live6 = LiveEventBus.get(strArr6[0]);
        live6.observe(getViewLifecycleOwner(), q6);
    }

    @Override
    public final void onFragmentCreated(View view, Bundle bundle) {
        FragmentActivity activity = getActivity();
        // The cast assumes the dialog is always shown from ReadBookActivity; any other host throws
        // ClassCastException.
        ReadBookActivity readBookActivity = (ReadBookActivity) activity;
        int i11 = readBookActivity.openDialogCount;
        // The count is raised before the check, even on the early-dismiss path, because onDismiss
        // always subtracts one. For example, with 1 open it goes to 2, this copy dismisses, and it
        // returns to 1.
        readBookActivity.setOpenDialogCount(i11 + 1);
        // Another dialog is already showing on the reader
        if (i11 > 0) {
            dismiss();
            return;
        }
        if (AppConfig.useThemeBackground) {
            Context requireContext = requireContext();
            int currentTheme = ColorCache.generation;
            int backgroundColor = ThemeResolver.backgroundColor(requireContext);
            // Pick a text color that contrasts with the background
            int i12 = ThemeResolver.textColorFor(requireContext(), ColorUtils.calculateLuminance(backgroundColor) >= 0.5);
            getBinding().root.setBackgroundColor(backgroundColor);
            for (LinearLayout layout : (List<LinearLayout>) CollectionsKt.listOf(new LinearLayout[]{getBinding().llEngine, getBinding().speedPlus, getBinding().llTimer, getBinding().llBackToSpeech})) {
                // Section backgrounds are cleared to transparent so the themed root color shows
                // through behind them.
                layout.setBackgroundColor(0);
            }
            getBinding().ivPlayPause.setBackgroundColor(0);
            // Tinting runs after the backgrounds are set and covers every text and icon under the
            // root.
            tintViewRecursively(getBinding().root, i12);
        } else {
            getBinding().root.setBackgroundResource(R.drawable.xuanjuan_read_aloud_bg);
        }
        getBinding();
        String engineId = CurrentBook.engineId();
        if (Intrinsics.areEqual(engineId, "xuanjuan:kokoro-offline:v1")) {
            KokoroModelFiles kokoroModelSpec = KokoroModelFiles.INSTANCE;
            // Model preparation starts only when no model file is missing from the engine's
            // directory.
            if (KokoroModelFiles.missingFiles(KokoroModelFiles.modelDir(requireContext())).isEmpty()) {
                KokoroModelFiles.prepare(requireContext());
            }
        } else if (Intrinsics.areEqual(engineId, "xuanjuan:vits-fast-offline:v1")) {
            ModelFileScanner fastVitsModelSpec = ModelFileScanner.INSTANCE;
            if (ModelFileScanner.missingFiles(ModelFileScanner.modelDir(requireContext())).isEmpty()) {
                ModelFileScanner.prepare(requireContext());
            }
        }
        // Every control is filled from current state before listeners are attached, so the initial
        // values are not reported as user changes.
        updatePlayPauseButton();
        updateEngineText();
        updateTimerText();
        updateSpeedControls();
        updateFollowVisibility();
        DialogReadAloudBinding readAloudBinding = getBinding();
        // Each control gets its own action index, which ReadAloudClickListener dispatches on; the
        // sleep, speed and rate buttons all go through this one listener class.
        readAloudBinding.minusSleep.setOnClickListener(new ReadAloudClickListener(this, 16));
        readAloudBinding.plusSleep.setOnClickListener(new ReadAloudClickListener(this, 6));
        readAloudBinding.llEngine.setOnClickListener(new ReadAloudClickListener(this, 8));
        readAloudBinding.tvPre.setOnClickListener(new ReadAloudClickListener(this, 9));
        readAloudBinding.tvNext.setOnClickListener(new ReadAloudClickListener(this, 10));
        readAloudBinding.ivStop.setOnClickListener(new ReadAloudClickListener(this, 11));
        readAloudBinding.ivPlayPause.setOnClickListener(new ReadAloudClickListener(this, 12));
        readAloudBinding.ivPlayPrev.setOnClickListener(new ReadAloudClickListener(this, 13));
        readAloudBinding.ivPlayNext.setOnClickListener(new ReadAloudClickListener(this, 14));
        readAloudBinding.tvTimer.setOnClickListener(new ReadAloudClickListener(this, 15));
        readAloudBinding.speedMinus.setOnClickListener(new ReadAloudClickListener(this, 17));
        readAloudBinding.llBackToSpeech.setOnClickListener(new ReadAloudClickListener(this, 18));
        readAloudBinding.speedPlus.setOnClickListener(new ReadAloudClickListener(this, 19));
        // The follow-system switch uses a separate CheckedChangeListener, and the seek bar a
        // SeekBarListener.
        readAloudBinding.cbTtsFollowSys.setOnCheckedChangeListener(new CheckedChangeListener(this, 7));
        readAloudBinding.ivTtsSpeechReduce.setOnClickListener(new ReadAloudClickListener(this, 0));
        readAloudBinding.ivTtsSpeechAdd.setOnClickListener(new ReadAloudClickListener(this, 1));
        readAloudBinding.tvSpeed08.setOnClickListener(new ReadAloudClickListener(this, 2));
        readAloudBinding.tvSpeed10.setOnClickListener(new ReadAloudClickListener(this, 3));
        readAloudBinding.tvSpeed12.setOnClickListener(new ReadAloudClickListener(this, 4));
        readAloudBinding.tvSpeed15.setOnClickListener(new ReadAloudClickListener(this, 5));
        readAloudBinding.tvSpeed20.setOnClickListener(new ReadAloudClickListener(this, 7));
        readAloudBinding.seekTtsSpeechRate.setOnSeekBarChangeListener(new SeekBarListener(this, 2));
        // A rate or follow switch stored elsewhere while the panel is shown is shown here too.
        new PrefsObserverHost(this).observe(BatchDelayReporter.getDefaultPrefs(requireContext()),
                new PrefsChangeListener(CollectionsKt.listOf(new String[]{"ttsSpeechRate", "kokoroSpeechRate", "ttsFollowSys"}), this::updateSpeedControls));
    }

    public final DialogReadAloudBinding getBinding() {
        KProperty property = delegates[0];
        return (DialogReadAloudBinding) binding.getValue(this, property);
    }

    /**
     * Returns null when the host activity does not implement ReadAloudHost, so callers must check
     * it.
     */
    public final ReadAloudHost getCallback() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ReadAloudHost) {
            return (ReadAloudHost) activity;
        }
        return null;
    }

    /**
     * The follow-system switch appears only for non-offline engines and defaults to on. Rate
     * controls are disabled only when a non-offline engine follows the system rate. An offline
     * engine always enables them. An online engine with the switch checked passes false.
     */
    public final void updateSpeedControls() {
        DialogReadAloudBinding binding = getBinding();
        boolean offlineEngine = isOfflineEngine();
        ThemeSwitch cbTtsFollowSys = binding.cbTtsFollowSys;
        ProgressBar sbSpeed = binding.seekTtsSpeechRate;
        ViewExtensions.visible(cbTtsFollowSys, !offlineEngine);
        boolean z2 = true;
        if (!offlineEngine) {
            cbTtsFollowSys.setChecked(BatchDelayReporter.getBoolean(BatchDelayReporter.getDefaultPrefs(requireContext()), "ttsFollowSys", true));
        }
        int speechRate = getSpeechRate();
        // Progress is set only when it differs, so an unchanged rate is not pushed back into the
        // seek bar.
        if (sbSpeed.getProgress() != speechRate) {
            sbSpeed.setProgress(speechRate);
        }
        updateSpeedText(speechRate);
        updateEnabledState(!offlineEngine && cbTtsFollowSys.isChecked() ? false : z2);
    }

    /**
     * The input is clamped first, so 60 is stored as 45, shown as 5.0x. The value goes under the
     * current engine's key, and the seek bar and label are synced. A running service is told to
     * reload the rate. Unless playback is paused, the current book's reading is also reset and
     * restarted.
     */
    public final void setSpeechRate(int i10) {
        int i11 = RangesKt.coerceIn(i10, 0, 45);
        if (isOfflineEngine()) {
            AppConfig appConfig = AppConfig.INSTANCE;
            Context applicationContext = AppCtxKt.getAppCtx();
            BatchDelayReporter.putPrefInt(RangesKt.coerceIn(i11, 0, 45), applicationContext, "kokoroSpeechRate");
        } else {
            AppConfig appConfig2 = AppConfig.INSTANCE;
            Context applicationContext2 = AppCtxKt.getAppCtx();
            BatchDelayReporter.putPrefInt(RangesKt.coerceIn(i11, 0, 45), applicationContext2, "ttsSpeechRate");
        }
        if (getBinding().seekTtsSpeechRate.getProgress() != i11) {
            getBinding().seekTtsSpeechRate.setProgress(i11);
        }
        updateSpeedText(i11);
        HttpTTS httpTTS = CurrentBook.httpTts;
        Context context = requireContext();
        if (ReadAloudState.isRunning) {
            Intent intent = new Intent(context, CurrentBook.serviceClass);
            intent.setAction("upTtsSpeechRate");
            // Sent only while read-aloud is running; otherwise the stored preference alone carries
            // the new rate.
            BatchDelayReporter.startService(context, intent);
        }
        if (!ReadAloudState.isPaused) {
            CurrentBook.reset(requireContext());
            CurrentBook.restart(requireContext());
        }
    }

    public final void updateFollowVisibility() {
        LinearLayout layFollow = getBinding().llBackToSpeech;
        boolean z;
        // The follow button is shown only while read-aloud runs and the state does not ask to hide
        // it.
        if (ReadAloudState.isRunning) {
            HttpTTS httpTTS = CurrentBook.httpTts;
            if (!ReadAloudState.hideFollow) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        ViewExtensions.visible(layFollow, z);
    }

    public final void updateEngineText() {
        HttpTTS httpTTS = CurrentBook.httpTts;
        String str = CurrentBook.engineName(requireContext());
        getBinding().tvEngineName.setText(str);
        // The content description joins the localized "speak engine" label with the name for
        // screen readers.
        getBinding().llEngine.setContentDescription(getString(R.string.speak_engine) + ": " + str);
    }

    /**
     * Status events for an engine other than the current one are ignored. Code 1 shows a
     * loading-model text and code 2 a first-audio text, with fast VITS strings for that engine and
     * Kokoro strings otherwise. Any other code restores the plain engine name. For example, code 2
     * for the fast VITS engine shows fast_vits_playback_first_audio.
     */
    public final void updateStatus(int i11, String str) {
        if (!Intrinsics.areEqual(CurrentBook.engineId(), str)) {
            return;
        }
        boolean isFastVits = str.equals("xuanjuan:vits-fast-offline:v1");
        String status = null;
        if (isFastVits) {
            if (i11 != 1) {
                if (i11 == 2) {
                    status = getString(R.string.fast_vits_playback_first_audio);
                }
            } else {
                status = getString(R.string.fast_vits_playback_loading_model);
            }
        } else if (i11 != 1) {
            if (i11 == 2) {
                status = getString(R.string.kokoro_playback_first_audio);
            }
        } else {
            status = getString(R.string.kokoro_playback_loading_model);
        }
        if (status == null) {
            updateEngineText();
            return;
        }
        getBinding().tvEngineName.setText(status);
        getBinding().llEngine.setContentDescription(getString(R.string.speak_engine) + ": " + status);
    }

    public final void updatePlayPauseButton() {
        // The button shows the action available: a pause icon while playing, a play icon while
        // paused.
        if (!ReadAloudState.isPaused) {
            getBinding().ivPlayPause.setImageResource(R.drawable.ic_pause_24dp);
            getBinding().ivPlayPause.setContentDescription(getString(R.string.pause));
        } else {
            getBinding().ivPlayPause.setImageResource(R.drawable.ic_play_24dp);
            getBinding().ivPlayPause.setContentDescription(getString(R.string.audio_play));
        }
        // The tooltip repeats the content description, and follow visibility is refreshed because
        // it depends on the same playback state.
        TooltipCompat.setTooltipText(getBinding().ivPlayPause, getBinding().ivPlayPause.getContentDescription());
        updateFollowVisibility();
    }

    public final void updateTimerText() {
        TextView txtTtsStatus = getBinding().tvTimer;
        int chapterStopCount = ReadAloudState.chapterStopCount;
        String timerText;
        // A chapter-stop count takes precedence over the minute timer. With a count of 2 and 30
        // minutes set, the chapter text is shown. With neither set, the "none" status appears.
        if (chapterStopCount > 0) {
            timerText = getString(R.string.read_aloud_timer_status_chapter, new Object[]{chapterStopCount});
        } else {
            int timerMinutes = ReadAloudState.timerMinutes;
            timerText = timerMinutes > 0 ? getString(R.string.sleep_timer_status_time, new Object[]{Integer.valueOf(timerMinutes)})
                    : getString(R.string.sleep_timer_status_none);
        }
        txtTtsStatus.setText(timerText);
    }

    public final void updateEnabledState(boolean z) {
        DialogReadAloudBinding binding = getBinding();
        updateSpeedText(getSpeechRate());
        binding.seekTtsSpeechRate.setEnabled(z);
        View rateDown = binding.ivTtsSpeechReduce;
        rateDown.setEnabled(z);
        View rateUp = binding.ivTtsSpeechAdd;
        rateUp.setEnabled(z);
        // Disabled controls are dimmed to 0.38 alpha, and enabled ones are restored to full
        // opacity.
        float f10 = z ? 1.0f : 0.38f;
        for (View view : (List<View>) CollectionsKt.listOf(new View[]{binding.tvTtsSpeedValue, binding.seekTtsSpeechRate, rateDown, rateUp, binding.tvSpeed08, binding.tvSpeed10, binding.tvSpeed12, binding.tvSpeed15, binding.tvSpeed20})) {
            view.setEnabled(z);
            view.setAlpha(f10);
        }
    }

    public final void updateSpeedText(int i10) {
        Object[] objArr = new Object[1];
        int rate = RangesKt.coerceIn(i10, 0, 45);
        TextView txtTtsSpeed = getBinding().tvTtsSpeedValue;
        // Stored rate 0..45 maps to a speed multiplier of 0.5..5.0
        objArr[0] = (rate + 5) / 10.0f;
        txtTtsSpeed.setText(getString(R.string.tts_speed_value, objArr));
        // A preset chip is selected only on an exact match: rates 3, 5, 7, 10 and 15 are 0.8x,
        // 1.0x, 1.2x, 1.5x and 2.0x.
        getBinding().tvSpeed08.setSelected(rate == 3);
        getBinding().tvSpeed10.setSelected(rate == 5);
        getBinding().tvSpeed12.setSelected(rate == 7);
        getBinding().tvSpeed15.setSelected(rate == 10);
        getBinding().tvSpeed20.setSelected(rate == 15);
        // Offline engines label the 1.5x chip with the recommended variant.
        getBinding().tvSpeed15.setText(getString(isOfflineEngine() ? R.string.tts_speed_15x_recommended : R.string.tts_speed_15x));
    }

    @Override
    public final void onEngineChanged() {
        updateEngineText();
        updateSpeedControls();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The mute flag stays set while the panel is open and is cleared in onDismiss.
        ReadAloudFlags.muted = true;
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Flag 2 is FLAG_DIM_BEHIND, and dimAmount 0 keeps the reader fully visible behind
                // the panel.
                window.clearFlags(2);
                window.setBackgroundDrawableResource(R.color.transparent);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.dimAmount = 0.0f;
                // Gravity 80 is Gravity.BOTTOM. The layout that follows is full width
                // (MATCH_PARENT) with content height (WRAP_CONTENT).
                attributes.gravity = 80;
                window.setAttributes(attributes);
                window.setLayout(-1, -2);
            }
        }
    }

    @Override
    public final void onChapterStopSet(int i10) {
        HttpTTS httpTTS = CurrentBook.httpTts;
        Context context = requireContext();
        if (ReadAloudState.isRunning) {
            Intent intent = new Intent(context, CurrentBook.serviceClass);
            intent.setAction("setChapterStop");
            intent.putExtra("count", i10);
            BatchDelayReporter.startService(context, intent);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        ReadAloudFlags.muted = false;
        FragmentActivity activity = getActivity();
        ReadBookActivity readBookActivity = (ReadBookActivity) activity;
        // This is the matching decrement for the increment in onFragmentCreated, and it also runs
        // for a copy that dismissed itself at once.
        readBookActivity.setOpenDialogCount(readBookActivity.openDialogCount - 1);
    }

    @Override
    public final void onTimerSet(int i11) {
        HttpTTS httpTTS = CurrentBook.httpTts;
        Context context = requireContext();
        if (ReadAloudState.isRunning) {
            Intent intent = new Intent(context, CurrentBook.serviceClass);
            intent.setAction("setTimer");
            intent.putExtra("minute", i11);
            BatchDelayReporter.startService(context, intent);
        }
    }
}
