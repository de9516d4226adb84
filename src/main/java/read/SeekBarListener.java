package read;

import android.widget.SeekBar;

import ui.ReadAloudDialog;

/**
 * Seek bar changes of the reader's panels. Kind 2: the read-aloud panel's speech rate bar; a
 * user's drag sets the rate (0..45).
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
        if (kind != 2) {
            throw new IllegalStateException("SeekBarListener kind " + kind);
        }
        if (fromUser) {
            ((ReadAloudDialog) target).setSpeechRate(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
