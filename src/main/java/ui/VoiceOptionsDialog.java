package ui;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.shp.novelassistant.R;

import java.util.LinkedHashMap;

import app.book.coroutine.BatchDelayReporter;
import base.BaseDialogFragment;
import databinding.AdvancedVoiceBinding;
import dialogue.KokoroModelFiles;
import dialogue.KokoroVoiceConfig;
import dialogue.SpeakerRole;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * The Kokoro voice options dialog (opened from the Kokoro engine row): the voice of each role
 * (narrator, male, female, unknown dialogue; preferences "kokoroNarratorSpeaker" ...), picked from
 * the role's presets or by number (the advanced panel, hidden at first), a preview of the selected
 * role's voice, and the character voices dialog. The first commit's VoiceSettingsClickListener
 * handles its buttons (save, the role tabs, reset, the character voices, cancel).
 */
public final class VoiceOptionsDialog extends BaseDialogFragment {
    /** The dialog's companion, read by its callers as a marker. */
    public static final PreviewToken previewToken = PreviewToken.INSTANCE;

    public AdvancedVoiceBinding binding;
    /** Id of the current voice preview; the main-thread end of an older one changes nothing. */
    public long previewRequestId;
    /** The running preview (speakForPreview), dropped when it ends. */
    public Job previewJob;
    /** The voice of each role as edited; saved by the save button. */
    public final LinkedHashMap<SpeakerRole, Integer> speakers = new LinkedHashMap<>();
    public SpeakerRole selectedRole = SpeakerRole.NARRATOR;
    private boolean updatingProgress;

    public VoiceOptionsDialog() {
        super(R.layout.dialog_kokoro_voice, false);
    }

    /** The preference of a role's voice. */
    public static String preferenceKey(SpeakerRole role) {
        switch (role) {
            case NARRATOR:
                return "kokoroNarratorSpeaker";
            case MALE:
                return "kokoroMaleSpeaker";
            case FEMALE:
                return "kokoroFemaleSpeaker";
            default:
                return "kokoroUnknownSpeaker";
        }
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        AdvancedVoiceBinding binding = (AdvancedVoiceBinding) new app.viewbinding.ViewBindingFactory(24).invoke(this);
        this.binding = binding;
        for (SpeakerRole role : SpeakerRole.values()) {
            speakers.put(role, KokoroVoiceConfig.clamp(BatchDelayReporter.getPrefInt(
                    KokoroVoiceConfig.defaultVoice(role), requireContext(), preferenceKey(role))));
        }
        // same as the hubs' click branch 28: only VISIBLE counts as shown
        binding.tvAdvancedToggle.setOnClickListener(
                v -> setPanelVisible(binding.llAdvancedDetail.getVisibility() != View.VISIBLE));
        binding.tvSave.setOnClickListener(new VoiceSettingsClickListener(this, 0));
        binding.tvRoleNarrator.setOnClickListener(new VoiceSettingsClickListener(this, 1));
        binding.tvRoleMale.setOnClickListener(new VoiceSettingsClickListener(this, 2));
        binding.tvRoleFemale.setOnClickListener(new VoiceSettingsClickListener(this, 3));
        binding.tvRoleUnknown.setOnClickListener(new VoiceSettingsClickListener(this, 4));
        binding.tvCharacterVoices.setOnClickListener(new VoiceSettingsClickListener(this, 6));
        binding.tvCancel.setOnClickListener(new VoiceSettingsClickListener(this, 7));
        view.findViewById(R.id.tv_reset).setOnClickListener(new VoiceSettingsClickListener(this, 5));
        TextView[] presets = {binding.tvPreset1, binding.tvPreset2, binding.tvPreset3, binding.tvPreset4};
        for (int i = 0; i < presets.length; i++) {
            int index = i;
            presets[i].setOnClickListener(v -> setVoice(KokoroVoiceConfig.presetVoices(selectedRole)[index]));
        }
        // progress 0..99 is voice 3..102
        binding.seekAdvanced.setMax(KokoroVoiceConfig.MAX_VOICE - KokoroVoiceConfig.MIN_VOICE);
        binding.seekAdvanced.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!updatingProgress) {
                    setVoice(progress + KokoroVoiceConfig.MIN_VOICE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.tvPreview.setOnClickListener(v -> preview());
        KokoroModelFiles.prepare(requireContext());
        setPanelVisible(false);
        selectSpeaker(SpeakerRole.NARRATOR);
    }

    /** Shows and hides the advanced panel and sets the toggle's text to match. */
    public void setPanelVisible(boolean visible) {
        AdvancedVoiceBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        binding.llAdvancedDetail.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.tvAdvancedToggle.setText(visible ? R.string.kokoro_voice_advanced_collapse : R.string.kokoro_voice_advanced_expand);
    }

    /** Marks the preview button while a preview plays. */
    public void setPreviewing(boolean previewing) {
        AdvancedVoiceBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        binding.tvPreview.setSelected(previewing);
        binding.tvPreview.setText(previewing ? R.string.kokoro_voice_previewing : R.string.kokoro_voice_preview);
    }

    /** Makes role the one edited. */
    public void selectSpeaker(SpeakerRole role) {
        cancelPreview();
        selectedRole = role;
        refreshPreviewState();
    }

    /** Every role back to its default voice (saved by the save button). */
    public void resetSpeakers() {
        cancelPreview();
        for (SpeakerRole role : SpeakerRole.values()) {
            speakers.put(role, KokoroVoiceConfig.defaultVoice(role));
        }
        refreshPreviewState();
    }

    /** The selected role's voice. */
    public void setVoice(int voice) {
        speakers.put(selectedRole, KokoroVoiceConfig.clamp(voice));
        refreshPreviewState();
    }

    /** Shows the selected role, its voice (a preset's name or its number) and the preview button. */
    public void refreshPreviewState() {
        AdvancedVoiceBinding binding = this.binding;
        if (binding == null || getView() == null) {
            return;
        }
        binding.tvRoleNarrator.setSelected(selectedRole == SpeakerRole.NARRATOR);
        binding.tvRoleMale.setSelected(selectedRole == SpeakerRole.MALE);
        binding.tvRoleFemale.setSelected(selectedRole == SpeakerRole.FEMALE);
        binding.tvRoleUnknown.setSelected(selectedRole == SpeakerRole.UNKNOWN_DIALOGUE);
        int voice = speakers.get(selectedRole);
        int[] presetVoices = KokoroVoiceConfig.presetVoices(selectedRole);
        int[] labels = KokoroCharacterVoiceDialog.presetLabelResIds(selectedRole);
        TextView[] presets = {binding.tvPreset1, binding.tvPreset2, binding.tvPreset3, binding.tvPreset4};
        String voiceName = getString(R.string.kokoro_voice_custom_friendly);
        for (int i = 0; i < presets.length; i++) {
            presets[i].setText(labels[i]);
            presets[i].setSelected(presetVoices[i] == voice);
            if (presetVoices[i] == voice) {
                voiceName = getString(labels[i]);
            }
        }
        binding.tvCurrentVoice.setText(voiceName);
        binding.tvAdvanced.setText(getString(R.string.kokoro_voice_advanced_value, voice));
        updatingProgress = true;
        binding.seekAdvanced.setProgress(voice - KokoroVoiceConfig.MIN_VOICE);
        updatingProgress = false;
        setPreviewing(previewJob != null);
    }

    /** Speaks a sample in the selected role's voice; a second click stops it. */
    private void preview() {
        if (previewJob != null) {
            cancelPreview();
            return;
        }
        long request = ++previewRequestId;
        android.content.Context context = requireContext();
        String text = getString(R.string.kokoro_voice_preview_text);
        int voice = speakers.get(selectedRole);
        setPreviewing(true);
        previewJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> SpeakCoroutineKt.speakForPreview(context, text, voice, request, this, continuation));
    }

    /** Stops a preview; its late end is stale. */
    public void cancelPreview() {
        Job job = previewJob;
        previewJob = null;
        previewRequestId++;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        setPreviewing(false);
    }
}
