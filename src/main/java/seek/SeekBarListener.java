package seek;

import android.widget.SeekBar;

import ui.KokoroCharacterVoiceDialog;

/**
 * Seek bar changes. Kind 2: the character voice dialog's advanced bar, progress 0..99 = voice
 * 3..102; changes the dialog makes itself (updatingProgress) are ignored.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Object target;
    public final int kind;

    public SeekBarListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        KokoroCharacterVoiceDialog dialog = (KokoroCharacterVoiceDialog) target;
        if (dialog.updatingProgress || !fromUser) {
            return;
        }
        dialog.setCustomVoice(progress + 3);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
