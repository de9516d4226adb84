package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

/**
 * Binding of dialog_kokoro_character_voice (the character voice dialog). The constructor takes the
 * views in the order ViewBindingFactory kind 23 looks them up.
 */
public final class DialogKokoroCharacterVoiceBinding implements ViewBinding {
    public final ScrollView root;
    public final LinearLayout layoutCharacter;
    public final LinearLayout layoutDetectedTabs;
    public final LinearLayout layoutSavedTabs;
    public final EditText etCharacterName;
    public final LinearLayout layoutAdvanced;
    public final SeekBar seekAdvanced;
    public final TextView tvRedetect;
    public final TextView tvAdvancedValue;
    public final TextView tvAdvancedToggle;
    public final TextView tvCancel;
    public final TextView tvVoiceSummary;
    public final TextView tvDetectResult;
    public final TextView tvPreset1;
    public final TextView tvPreset2;
    public final TextView tvPreset3;
    public final TextView tvPreset4;
    public final TextView tvPreview;
    public final TextView tvPreviewQuote;
    public final TextView tvResetVoice;
    public final TextView tvSave;
    public final TextView tvDetectedEmpty;
    public final TextView tvSavedEmpty;
    public final TextView tvCharacterName;

    public DialogKokoroCharacterVoiceBinding(ScrollView root,
            LinearLayout layoutCharacter,
            LinearLayout layoutDetectedTabs,
            LinearLayout layoutSavedTabs,
            EditText etCharacterName,
            LinearLayout layoutAdvanced,
            SeekBar seekAdvanced,
            TextView tvRedetect,
            TextView tvAdvancedValue,
            TextView tvAdvancedToggle,
            TextView tvCancel,
            TextView tvVoiceSummary,
            TextView tvDetectResult,
            TextView tvPreset1,
            TextView tvPreset2,
            TextView tvPreset3,
            TextView tvPreset4,
            TextView tvPreview,
            TextView tvPreviewQuote,
            TextView tvResetVoice,
            TextView tvSave,
            TextView tvDetectedEmpty,
            TextView tvSavedEmpty,
            TextView tvCharacterName) {
        this.root = root;
        this.layoutCharacter = layoutCharacter;
        this.layoutDetectedTabs = layoutDetectedTabs;
        this.layoutSavedTabs = layoutSavedTabs;
        this.etCharacterName = etCharacterName;
        this.layoutAdvanced = layoutAdvanced;
        this.seekAdvanced = seekAdvanced;
        this.tvRedetect = tvRedetect;
        this.tvAdvancedValue = tvAdvancedValue;
        this.tvAdvancedToggle = tvAdvancedToggle;
        this.tvCancel = tvCancel;
        this.tvVoiceSummary = tvVoiceSummary;
        this.tvDetectResult = tvDetectResult;
        this.tvPreset1 = tvPreset1;
        this.tvPreset2 = tvPreset2;
        this.tvPreset3 = tvPreset3;
        this.tvPreset4 = tvPreset4;
        this.tvPreview = tvPreview;
        this.tvPreviewQuote = tvPreviewQuote;
        this.tvResetVoice = tvResetVoice;
        this.tvSave = tvSave;
        this.tvDetectedEmpty = tvDetectedEmpty;
        this.tvSavedEmpty = tvSavedEmpty;
        this.tvCharacterName = tvCharacterName;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    public static DialogKokoroCharacterVoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogKokoroCharacterVoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_kokoro_character_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogKokoroCharacterVoiceBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.character_editor;
            LinearLayout layoutCharacter = ViewBindings.findChildViewById(rootView, id);
            if (layoutCharacter == null) {
                break missingId;
            }
            id = R.id.character_tabs_detected;
            LinearLayout layoutDetectedTabs = ViewBindings.findChildViewById(rootView, id);
            if (layoutDetectedTabs == null) {
                break missingId;
            }
            id = R.id.character_tabs_saved;
            LinearLayout layoutSavedTabs = ViewBindings.findChildViewById(rootView, id);
            if (layoutSavedTabs == null) {
                break missingId;
            }
            id = R.id.et_character_name;
            EditText etCharacterName = ViewBindings.findChildViewById(rootView, id);
            if (etCharacterName == null) {
                break missingId;
            }
            id = R.id.ll_character_advanced_detail;
            LinearLayout layoutAdvanced = ViewBindings.findChildViewById(rootView, id);
            if (layoutAdvanced == null) {
                break missingId;
            }
            id = R.id.seek_character_advanced;
            SeekBar seekAdvanced = ViewBindings.findChildViewById(rootView, id);
            if (seekAdvanced == null) {
                break missingId;
            }
            id = R.id.tv_character_add;
            TextView tvRedetect = ViewBindings.findChildViewById(rootView, id);
            if (tvRedetect == null) {
                break missingId;
            }
            id = R.id.tv_character_advanced;
            TextView tvAdvancedValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAdvancedValue == null) {
                break missingId;
            }
            id = R.id.tv_character_advanced_toggle;
            TextView tvAdvancedToggle = ViewBindings.findChildViewById(rootView, id);
            if (tvAdvancedToggle == null) {
                break missingId;
            }
            id = R.id.tv_character_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_character_current_voice;
            TextView tvVoiceSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvVoiceSummary == null) {
                break missingId;
            }
            id = R.id.tv_character_hint;
            TextView tvDetectResult = ViewBindings.findChildViewById(rootView, id);
            if (tvDetectResult == null) {
                break missingId;
            }
            id = R.id.tv_character_preset_1;
            TextView tvPreset1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPreset1 == null) {
                break missingId;
            }
            id = R.id.tv_character_preset_2;
            TextView tvPreset2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPreset2 == null) {
                break missingId;
            }
            id = R.id.tv_character_preset_3;
            TextView tvPreset3 = ViewBindings.findChildViewById(rootView, id);
            if (tvPreset3 == null) {
                break missingId;
            }
            id = R.id.tv_character_preset_4;
            TextView tvPreset4 = ViewBindings.findChildViewById(rootView, id);
            if (tvPreset4 == null) {
                break missingId;
            }
            id = R.id.tv_character_preview;
            TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvPreview == null) {
                break missingId;
            }
            id = R.id.tv_character_preview_quote;
            TextView tvPreviewQuote = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewQuote == null) {
                break missingId;
            }
            id = R.id.tv_character_reset;
            TextView tvResetVoice = ViewBindings.findChildViewById(rootView, id);
            if (tvResetVoice == null) {
                break missingId;
            }
            id = R.id.tv_character_save;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }
            id = R.id.tv_empty;
            TextView tvDetectedEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvDetectedEmpty == null) {
                break missingId;
            }
            id = R.id.tv_saved_empty;
            TextView tvSavedEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvSavedEmpty == null) {
                break missingId;
            }
            id = R.id.tv_selected_character;
            TextView tvCharacterName = ViewBindings.findChildViewById(rootView, id);
            if (tvCharacterName == null) {
                break missingId;
            }
            return new DialogKokoroCharacterVoiceBinding((ScrollView) rootView, layoutCharacter, layoutDetectedTabs, layoutSavedTabs, etCharacterName, layoutAdvanced, seekAdvanced, tvRedetect, tvAdvancedValue, tvAdvancedToggle, tvCancel, tvVoiceSummary, tvDetectResult, tvPreset1, tvPreset2, tvPreset3, tvPreset4, tvPreview, tvPreviewQuote, tvResetVoice, tvSave, tvDetectedEmpty, tvSavedEmpty, tvCharacterName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
