package ui;

import android.os.Bundle;
import android.view.View;

import com.shp.novelassistant.R;

import base.BaseDialogFragment;
import databinding.AdvancedVoiceBinding;
import kotlinx.coroutines.Job;

/**
 * The Kokoro voice options dialog (opened from the Kokoro engine row). Its advanced panel (voice
 * by number) starts hidden; the toggle shows and hides it.
 */
public final class VoiceOptionsDialog extends BaseDialogFragment {
    public AdvancedVoiceBinding binding;
    /** Id of the current voice preview; the main-thread end of an older one changes nothing. */
    public long previewRequestId;
    /** The running preview (speakForPreview), dropped when it ends. */
    public Job previewJob;

    public VoiceOptionsDialog() {
        super(R.layout.dialog_kokoro_voice, false);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        AdvancedVoiceBinding binding = AdvancedVoiceBinding.bind(view);
        this.binding = binding;
        // same as the hubs' click branch 28: only VISIBLE counts as shown
        binding.tvAdvancedToggle.setOnClickListener(
                v -> setPanelVisible(binding.llAdvancedDetail.getVisibility() != View.VISIBLE));
        binding.tvCancel.setOnClickListener(v -> dismissAllowingStateLoss());
        setPanelVisible(false);
    }

    /** Shows or hides the advanced panel and sets the toggle's text to match. */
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
}
