/*
 * Handles taps on the reading screen's controls, chosen by id. Id 0 opens the chapter list, 1
 * retries loading the current chapter, 2 launches a coroutine on the activity's lifecycle scope,
 * and any other id opens source change.
 */
package app.reader2;

import android.view.View;

import app.lambda.ReadBookController;
import app.lambda.ReadBookUi;

import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.book.read.page.entities.TextChapter;

public final class ReadBookClickListener implements View.OnClickListener {
    public final int id;
    public final ReadBookActivity activity;

    public ReadBookClickListener(ReadBookActivity readBookActivity, int i) {
        this.id = i;
        this.activity = readBookActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        // Stays null when the controller has no callback, and then goes to loadChapter as null.
        Long positionVersion = null;
        ReadBookActivity readBookActivity = this.activity;
        switch (i) {
            case 0:
                readBookActivity.openChapterList();
                return;
            case 1:
                ReadBookController readBookController = ReadBookController.INSTANCE;
                readBookController.getClass();
                // Before reloading, the controller's state for the current chapter is reset: the
                // pending result, that index's entry in loadingChapters, and any layout still
                // running on the old chapter.
                ReadBookController.pendingResult = null;
                ReadBookController.loadingChapters.remove(Integer.valueOf(ReadBookController.durChapterIndex));
                TextChapter textChapter = ReadBookController.curTextChapter;
                if (textChapter != null) {
                    textChapter.cancelLayout();
                }
                // Clearing curTextChapter and the loading indicator leaves nothing from the
                // earlier attempt on screen while the reload runs.
                ReadBookController.curTextChapter = null;
                ReadBookActivity currentActivity = ReadBookController.callback;
                if (currentActivity != null) {
                    ReadBookUi.updateLoading(currentActivity, 0, false, null, null);
                }
                int index = ReadBookController.durChapterIndex;
                ReadBookCallback callback = ReadBookController.callback;
                if (callback != null) {
                    // The read view's current position version travels with the request to
                    // loadChapter.
                    positionVersion = Long.valueOf(callback.getBinding().readView.getReadPositionVersion());
                }
                ReadBookController.loadChapter(readBookController, index, false, false, positionVersion, null, 18);
                // The error view is hidden right after the reload is requested, not when it
                // completes.
                readBookActivity.hideErrorView();
                return;
            case 2:
                // lifecycleScope cancels the coroutine when the activity is destroyed.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(readBookActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReadBookCoroutine(readBookActivity, null, 1));
                return;
            default:
                readBookActivity.openSourceChange();
                return;
        }
    }
}
