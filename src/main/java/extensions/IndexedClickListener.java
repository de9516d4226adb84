package extensions;

import android.view.View;

import dialogue.KokoroVoiceConfig;
import ui.CharacterState;
import ui.KokoroCharacterVoiceDialog;

/**
 * Click on the index-th of a row of views. Kind 2: the character voice dialog's preset buttons;
 * the selected character gets the index-th preset voice of its role.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;
    public final int kind;

    public IndexedClickListener(Object target, int index, int kind) {
        this.target = target;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        KokoroCharacterVoiceDialog dialog = (KokoroCharacterVoiceDialog) target;
        CharacterState selected = dialog.getSelectedCharacter();
        if (selected == null) {
            return;
        }
        dialog.setCustomVoice(KokoroVoiceConfig.presetVoices(selected.role)[index]);
    }
}
