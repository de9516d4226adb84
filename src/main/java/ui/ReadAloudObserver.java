package ui;

import app.lambda.CurrentBook;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bus events the read-aloud panel follows. 0 "aloud_state": the play/pause button; 1
 * "readAloudDs": the engine row and rate controls; 2 "readAloudChapterStop": the timer text; 3
 * "readAloudFollow": the follow row; 4/5 the Kokoro / fast VITS playback status (an Integer code,
 * see ReadAloudDialog.updateStatus).
 */
public final class ReadAloudObserver implements Function1<Object, Unit> {
    public final ReadAloudDialog dialog;
    public final int kind;

    public ReadAloudObserver(ReadAloudDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 0:
                dialog.updatePlayPauseButton();
                break;
            case 1:
                dialog.onEngineChanged();
                break;
            case 2:
                dialog.updateTimerText();
                break;
            case 3:
                dialog.updateFollowVisibility();
                break;
            case 4:
                dialog.updateStatus(value instanceof Integer ? (Integer) value : 0, CurrentBook.KOKORO_OFFLINE);
                break;
            case 5:
                dialog.updateStatus(value instanceof Integer ? (Integer) value : 0, CurrentBook.FAST_VITS_OFFLINE);
                break;
            default:
                throw new IllegalStateException("ReadAloudObserver kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
