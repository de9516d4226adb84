/*
 * Click listener shared by the buttons of the Kokoro voice options dialog, with the variant number
 * choosing the action. Variant 0 reads the speaker id for each of the four roles from the dialog's
 * speakers map and clamps each to its role's range. It saves them as int preferences, shows a
 * toast and dismisses the dialog. Variants 1 to 4 select a role and 5 resets the speakers. Variant
 * 6 opens the per-character voice dialog only when a book is loaded, and any other value
 * dismisses.
 */
package ui;

import android.content.Context;
import android.view.View;

import com.shp.novelassistant.R;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ToastUtils;
import base.BaseDialogFragment;
import kotlin.collections.MapsKt;
import splitties.init.AppCtxKt;
import dialogue.SpeakerRole;
import androidx.fragment.app.FragmentManager;
import kotlin.ranges.RangesKt;
import app.lambda.ReadBookController;
import dialogue.KokoroVoiceConfig;

import java.util.LinkedHashMap;

public final class VoiceSettingsClickListener implements View.OnClickListener {
    public final int variant;
    public final VoiceOptionsDialog dialog;

    @Override
    public final void onClick(View view) {
        // MALE is captured up front because both the save branch and variant 2 use it.
        SpeakerRole speakerRole = SpeakerRole.MALE;
        int i = this.variant;
        VoiceOptionsDialog kokoroCharacterVoiceDialog = this.dialog;
        switch (i) {
            case 0:
                PreviewToken previewToken = VoiceOptionsDialog.previewToken;
                KokoroVoiceConfig kokoroTtsSetting = KokoroVoiceConfig.INSTANCE;
                // MapsKt.getValue throws when a role is absent, so the speakers map must hold all
                // four roles before saving.
                LinkedHashMap linkedHashMap = kokoroCharacterVoiceDialog.speakers;
                // Each speaker id is clamped to the range allowed for its role before it is stored
                int narratorSpeaker = ((Number) MapsKt.getValue(linkedHashMap, SpeakerRole.NARRATOR)).intValue();
                Context narratorContext = AppCtxKt.getAppCtx();
                // Example: a narrator id of 120 is stored as 102, and an id of 1 as 3.
                BatchDelayReporter.putPrefInt(RangesKt.coerceIn(narratorSpeaker, 3, 102), narratorContext, "kokoroNarratorSpeaker");
                int maleSpeaker = ((Number) MapsKt.getValue(linkedHashMap, speakerRole)).intValue();
                Context maleContext = AppCtxKt.getAppCtx();
                // Male ids are limited to 58 through 102, so an id of 20 is saved as 58.
                BatchDelayReporter.putPrefInt(RangesKt.coerceIn(maleSpeaker, 58, 102), maleContext, "kokoroMaleSpeaker");
                int femaleSpeaker = ((Number) MapsKt.getValue(linkedHashMap, SpeakerRole.FEMALE)).intValue();
                Context femaleContext = AppCtxKt.getAppCtx();
                // Female ids are limited to 3 through 57; for example, 80 is saved as 57.
                BatchDelayReporter.putPrefInt(RangesKt.coerceIn(femaleSpeaker, 3, 57), femaleContext, "kokoroFemaleSpeaker");
                int unknownSpeaker = ((Number) MapsKt.getValue(linkedHashMap, SpeakerRole.UNKNOWN_DIALOGUE)).intValue();
                Context unknownContext = AppCtxKt.getAppCtx();
                BatchDelayReporter.putPrefInt(RangesKt.coerceIn(unknownSpeaker, 3, 102), unknownContext, "kokoroUnknownSpeaker");
                ToastUtils.showToast(R.string.kokoro_voice_saved, kokoroCharacterVoiceDialog);
                kokoroCharacterVoiceDialog.dismiss();
                break;
            case 1:
                SpeakerRole speakerRole2 = SpeakerRole.NARRATOR;
                PreviewToken previewToken2 = VoiceOptionsDialog.previewToken;
                kokoroCharacterVoiceDialog.selectSpeaker(speakerRole2);
                break;
            case 2:
                PreviewToken previewToken3 = VoiceOptionsDialog.previewToken;
                kokoroCharacterVoiceDialog.selectSpeaker(speakerRole);
                break;
            case 3:
                PreviewToken previewToken4 = VoiceOptionsDialog.previewToken;
                kokoroCharacterVoiceDialog.selectSpeaker(SpeakerRole.FEMALE);
                break;
            case 4:
                PreviewToken previewToken5 = VoiceOptionsDialog.previewToken;
                kokoroCharacterVoiceDialog.selectSpeaker(SpeakerRole.UNKNOWN_DIALOGUE);
                break;
            case 5:
                PreviewToken previewToken6 = VoiceOptionsDialog.previewToken;
                kokoroCharacterVoiceDialog.resetSpeakers();
                break;
            case 6:
                PreviewToken previewToken7 = VoiceOptionsDialog.previewToken;
                // Without a loaded book, only a toast is shown and no character dialog opens.
                if (ReadBookController.book == null) {
                    ToastUtils.showToast(R.string.kokoro_character_no_book, kokoroCharacterVoiceDialog);
                } else {
                    BaseDialogFragment kokoroCharacterDialog = new KokoroCharacterVoiceDialog();
                    FragmentManager activityHandle = kokoroCharacterVoiceDialog.getParentFragmentManager();
                    // The new dialog is shown through the options dialog's parent fragment manager
                    // and tagged with its class name; the options dialog is not dismissed in this
                    // branch.
                    kokoroCharacterDialog.show(activityHandle, KokoroCharacterVoiceDialog.class.getName());
                }
                break;
            // Every variant outside 0 through 6, including negative values, only dismisses the
            // dialog.
            default:
                PreviewToken previewToken8 = VoiceOptionsDialog.previewToken;
                kokoroCharacterVoiceDialog.dismiss();
                break;
        }
    }

    public VoiceSettingsClickListener(VoiceOptionsDialog kokoroCharacterVoiceDialog, int i) {
        this.variant = i;
        this.dialog = kokoroCharacterVoiceDialog;
    }
}
