package ui;

import android.content.Context;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.book.coroutine.BatchDelayReporter;
import app.lambda.CurrentBook;
import app.lambda.ReadBookController;
import service.ReadAloudState;

/**
 * Clicks of the read-aloud panel. 0/1 rate down/up by one step, 17/19 by five (0.5x); 2, 3, 4, 5,
 * 7 the presets (rates 3, 5, 7, 10, 15); 6/16 sleep timer up/down by 10 minutes, 15 clears the
 * timer and the chapter stop; 8 opens the speak engine dialog; 9/10 previous/next chapter (a
 * running read-aloud restarts there); 11 stops reading and closes the panel; 12 pauses or
 * resumes (starts reading when it does not run); 13/14 previous/next paragraph; 18 turns following the read paragraph on or off.
 */
public final class ReadAloudClickListener implements View.OnClickListener {
    /** Sleep timer step and limit, in minutes. */
    public static final int TIMER_STEP = 10;
    public static final int TIMER_MAX = 180;

    public final ReadAloudDialog dialog;
    public final int kind;

    public ReadAloudClickListener(ReadAloudDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = dialog.requireContext();
        switch (kind) {
            case 0:
                dialog.setSpeechRate(ReadAloudDialog.getSpeechRate() - 1);
                return;
            case 1:
                dialog.setSpeechRate(ReadAloudDialog.getSpeechRate() + 1);
                return;
            case 2:
                dialog.setSpeechRate(3);
                return;
            case 3:
                dialog.setSpeechRate(5);
                return;
            case 4:
                dialog.setSpeechRate(7);
                return;
            case 5:
                dialog.setSpeechRate(10);
                return;
            case 7:
                dialog.setSpeechRate(15);
                return;
            case 17:
                dialog.setSpeechRate(ReadAloudDialog.getSpeechRate() - 5);
                return;
            case 19:
                dialog.setSpeechRate(ReadAloudDialog.getSpeechRate() + 5);
                return;
            case 6:
                setTimer(Math.min(ReadAloudState.timerMinutes + TIMER_STEP, TIMER_MAX));
                return;
            case 16:
                setTimer(Math.max(ReadAloudState.timerMinutes - TIMER_STEP, 0));
                return;
            case 15:
                ReadAloudState.chapterStopCount = 0;
                dialog.onChapterStopSet(0);
                setTimer(0);
                return;
            case 8:
                BatchDelayReporter.showDialogFragment(dialog, new SpeakEngineDialog());
                return;
            case 9:
                if (ReadBookController.INSTANCE.moveToPrevChapter(true) && ReadAloudState.isRunning) {
                    CurrentBook.restart(context);
                }
                return;
            case 10:
                if (ReadBookController.INSTANCE.moveToNextChapter(true) && ReadAloudState.isRunning) {
                    CurrentBook.restart(context);
                }
                return;
            case 11:
                CurrentBook.stop(context);
                dialog.dismiss();
                return;
            case 12:
                if (!ReadAloudState.isRunning) {
                    ReadBookController.readAloud(ReadBookController.INSTANCE, true, 0, 0);
                } else if (ReadAloudState.isPaused) {
                    CurrentBook.resume(context);
                } else {
                    CurrentBook.pause(context);
                }
                return;
            case 13:
                CurrentBook.prevParagraph(context);
                return;
            case 14:
                CurrentBook.nextParagraph(context);
                return;
            case 18:
                ReadAloudState.follow = !ReadAloudState.follow;
                LiveEventBus.get("readAloudFollow").post(ReadAloudState.follow);
                return;
            default:
                throw new IllegalStateException("ReadAloudClickListener kind " + kind);
        }
    }

    /** Stores the sleep timer, tells a running service and shows it. */
    private void setTimer(int minutes) {
        ReadAloudState.timerMinutes = minutes;
        dialog.onTimerSet(minutes);
        dialog.updateTimerText();
    }
}
