package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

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

    public static AdvancedVoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdvancedVoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_kokoro_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdvancedVoiceBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ll_advanced_detail;
            LinearLayout llAdvancedDetail = ViewBindings.findChildViewById(rootView, id);
            if (llAdvancedDetail == null) {
                break missingId;
            }
            id = R.id.seek_advanced;
            SeekBar seekAdvanced = ViewBindings.findChildViewById(rootView, id);
            if (seekAdvanced == null) {
                break missingId;
            }
            id = R.id.tv_advanced;
            TextView tvAdvanced = ViewBindings.findChildViewById(rootView, id);
            if (tvAdvanced == null) {
                break missingId;
            }
            id = R.id.tv_advanced_toggle;
            TextView tvAdvancedToggle = ViewBindings.findChildViewById(rootView, id);
            if (tvAdvancedToggle == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_character_voices;
            TextView tvCharacterVoices = ViewBindings.findChildViewById(rootView, id);
            if (tvCharacterVoices == null) {
                break missingId;
            }
            id = R.id.tv_current_voice;
            TextView tvCurrentVoice = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentVoice == null) {
                break missingId;
            }
            id = R.id.tv_preset_1;
            TextView tvPreset1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPreset1 == null) {
                break missingId;
            }
            id = R.id.tv_preset_2;
            TextView tvPreset2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPreset2 == null) {
                break missingId;
            }
            id = R.id.tv_preset_3;
            TextView tvPreset3 = ViewBindings.findChildViewById(rootView, id);
            if (tvPreset3 == null) {
                break missingId;
            }
            id = R.id.tv_preset_4;
            TextView tvPreset4 = ViewBindings.findChildViewById(rootView, id);
            if (tvPreset4 == null) {
                break missingId;
            }
            id = R.id.tv_preview;
            TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvPreview == null) {
                break missingId;
            }
            id = R.id.tv_role_female;
            TextView tvRoleFemale = ViewBindings.findChildViewById(rootView, id);
            if (tvRoleFemale == null) {
                break missingId;
            }
            id = R.id.tv_role_male;
            TextView tvRoleMale = ViewBindings.findChildViewById(rootView, id);
            if (tvRoleMale == null) {
                break missingId;
            }
            id = R.id.tv_role_narrator;
            TextView tvRoleNarrator = ViewBindings.findChildViewById(rootView, id);
            if (tvRoleNarrator == null) {
                break missingId;
            }
            id = R.id.tv_role_unknown;
            TextView tvRoleUnknown = ViewBindings.findChildViewById(rootView, id);
            if (tvRoleUnknown == null) {
                break missingId;
            }
            id = R.id.tv_save;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }
            return new AdvancedVoiceBinding((ScrollView) rootView, llAdvancedDetail, seekAdvanced, tvAdvanced, tvAdvancedToggle, tvCancel, tvCharacterVoices, tvCurrentVoice, tvPreset1, tvPreset2, tvPreset3, tvPreset4, tvPreview, tvRoleFemale, tvRoleMale, tvRoleNarrator, tvRoleUnknown, tvSave);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
