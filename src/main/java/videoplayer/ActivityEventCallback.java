/*
 * Single-argument callbacks for the video player screen, with behavior chosen by index. They cover
 * setting the title, refreshing the menu, reacting to changed chapter data, marking and saving the
 * current book, reloading the source, opening source-keyed dialogs, handling back and handling an
 * intro image. Each case returns Unit so it can stand in for a Kotlin function that returns
 * nothing.
 */
package videoplayer;

import actions.LoadAction;

import app.task2.BookUtils;

import app.session.SessionJob;

import dialogs.FieldPair;

import app.callback.ErrorHandler;

import io.legado.app.data.entities.BaseSource;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.video.VideoPlayerActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.lambda.ConstantsMedia;

import tasks.TaskCallback;

import app.book.coroutine.FragmentUtils;

import base.BaseViewModel;

public final class ActivityEventCallback implements Function1 {
    public final int index;
    public final VideoPlayerActivity activity;

    public ActivityEventCallback(VideoPlayerActivity activity, int index) {
        super();
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = null;
        Unit unit = Unit.INSTANCE;
        VideoPlayerActivity videoPlayerActivity = this.activity;
        switch (index) {
            case 0:
                videoPlayerActivity.getBinding().titleBar.setTitle((String) obj);
                return unit;
            case 1:
                videoPlayerActivity.refreshMenu();
                return unit;
            case 2:
                // The argument is a list of numbers; every entry equal to 1 triggers a chapter
                // view refresh, so duplicates refresh more than once.
                Iterable<Number> iterable = (ArrayList) obj;
                for (Number number : iterable) {
                    if (number.intValue() == 1) {
                        videoPlayerActivity.updateChapterView();
                    }
                }
                return unit;
            case 3:
                Book book = ConstantsMedia.book;
                if (book != null) {
                    // Both null checks read ConstantsMedia.book separately; with no book loaded,
                    // only the changed flag and the result are still set.
                    BookUtils.addType(book, 1024);
                }
                Book book2 = ConstantsMedia.book;
                if (book2 != null) {
                    BookUtils.saveBook(book2);
                }
                ConstantsMedia.bookChanged = true;
                // RESULT_OK (-1) becomes this activity's result, reporting the book change to
                // whoever started it.
                videoPlayerActivity.setResult(-1);
                return unit;
            case 4:
                // Reload sequence: prepareReload runs first, then a view-model job is started
                // whose onStart callback reloads the activity and whose onStop callback finishes
                // the reload.
                VideoPlayerActivity.prepareReload();
                VideoPlayerViewModel viewModel = videoPlayerActivity.getViewModel();
                ActivityValueSupplier activityValueSupplier = new ActivityValueSupplier(videoPlayerActivity, 4);
                SessionJob job = BaseViewModel.execute(viewModel, null, null, null, new LoadAction(2, null, 21), 31);
                TaskCallback callback = new TaskCallback(activityValueSupplier, null, 7);
                job.onStop = new ErrorHandler(null, callback);
                job.onStart = new ErrorHandler(null, new TaskCallback(new ActivityValueSupplier(videoPlayerActivity, 2), null, 7));
                return unit;
            case 5:
                BaseSource baseSource = ConstantsMedia.source;
                if (baseSource != null) {
                    str = baseSource.getKey();
                }
                // The source key is null when no source is loaded; the dialog is still shown with
                // the given text.
                FragmentUtils.showDialogFragment(videoPlayerActivity, new FieldPair((String) obj, str, 4));
                return unit;
            case 6:
                // Back first leaves full screen; only when not in full screen does it close the
                // activity.
                if (videoPlayerActivity.isFullScreen) {
                    videoPlayerActivity.toggleFullScreen();
                    return unit;
                }
                videoPlayerActivity.finish();
                return unit;
            case 7:
                videoPlayerActivity.getViewModel().handleImage(videoPlayerActivity, "info image", (String) obj);
                return unit;
            default:
                BaseSource baseSource2 = ConstantsMedia.source;
                if (baseSource2 != null) {
                    str = baseSource2.getKey();
                }
                // Same as index 5, for any other index.
                FragmentUtils.showDialogFragment(videoPlayerActivity, new FieldPair((String) obj, str, 4));
                return unit;
        }
    }
}
