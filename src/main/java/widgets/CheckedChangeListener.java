package widgets;

import android.widget.CompoundButton;

import app.book.coroutine.BatchDelayReporter;
import app.lambda.CurrentBook;
import service.ReadAloudState;
import ui.ReadAloudDialog;

/**
 * Checked changes. Kind 7: the read-aloud panel's follow-system switch: stores "ttsFollowSys",
 * enables the rate controls only when it is off, and restarts reading so the rate applies.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public CheckedChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (kind != 7) {
            throw new IllegalStateException("CheckedChangeListener kind " + kind);
        }
        ReadAloudDialog dialog = (ReadAloudDialog) target;
        BatchDelayReporter.putBoolean(BatchDelayReporter.getDefaultPrefs(dialog.requireContext()), "ttsFollowSys", isChecked);
        dialog.updateEnabledState(!isChecked);
        if (ReadAloudState.isRunning && !ReadAloudState.isPaused) {
            CurrentBook.reset(dialog.requireContext());
            CurrentBook.restart(dialog.requireContext());
        }
    }
}
