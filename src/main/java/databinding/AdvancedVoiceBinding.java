package databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of dialog_kokoro_voice (the Kokoro voice options dialog). The constructor takes the views
 * in the order ViewBindingFactory kind 24 looks them up.
 */
public final class AdvancedVoiceBinding implements ViewBinding {
    public final ScrollView root;
    public final LinearLayout llAdvancedDetail;
    public final SeekBar seekAdvanced;
    public final TextView tvAdvanced;
    public final TextView tvAdvancedToggle;
    public final TextView tvCancel;
    public final TextView tvCharacterVoices;
    public final TextView tvCurrentVoice;
    public final TextView tvPreset1;
    public final TextView tvPreset2;
    public final TextView tvPreset3;
    public final TextView tvPreset4;
    public final TextView tvPreview;
    public final TextView tvRoleFemale;
    public final TextView tvRoleMale;
    public final TextView tvRoleNarrator;
    public final TextView tvRoleUnknown;
    public final TextView tvSave;

    public AdvancedVoiceBinding(ScrollView root,
            LinearLayout llAdvancedDetail,
            SeekBar seekAdvanced,
            TextView tvAdvanced,
            TextView tvAdvancedToggle,
            TextView tvCancel,
            TextView tvCharacterVoices,
            TextView tvCurrentVoice,
            TextView tvPreset1,
            TextView tvPreset2,
            TextView tvPreset3,
            TextView tvPreset4,
            TextView tvPreview,
            TextView tvRoleFemale,
            TextView tvRoleMale,
            TextView tvRoleNarrator,
            TextView tvRoleUnknown,
            TextView tvSave) {
        this.root = root;
        this.llAdvancedDetail = llAdvancedDetail;
        this.seekAdvanced = seekAdvanced;
        this.tvAdvanced = tvAdvanced;
        this.tvAdvancedToggle = tvAdvancedToggle;
        this.tvCancel = tvCancel;
        this.tvCharacterVoices = tvCharacterVoices;
        this.tvCurrentVoice = tvCurrentVoice;
        this.tvPreset1 = tvPreset1;
        this.tvPreset2 = tvPreset2;
        this.tvPreset3 = tvPreset3;
        this.tvPreset4 = tvPreset4;
        this.tvPreview = tvPreview;
        this.tvRoleFemale = tvRoleFemale;
        this.tvRoleMale = tvRoleMale;
        this.tvRoleNarrator = tvRoleNarrator;
        this.tvRoleUnknown = tvRoleUnknown;
        this.tvSave = tvSave;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }
}
