package listener;

import android.widget.SeekBar;

/** A seek bar listener that only follows progress changes; touch start and stop do nothing. */
public interface ProgressObserver extends SeekBar.OnSeekBarChangeListener {

    @Override
    default void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    default void onStopTrackingTouch(SeekBar seekBar) {
    }
}
