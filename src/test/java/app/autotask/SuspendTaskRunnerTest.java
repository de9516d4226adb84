package app.autotask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import app.binding.FooterBinding;
import app.book.fetch.BaseReaderViewModel;
import file.FileNode;
import java.io.File;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import app.book.chapter.ChapterFetchViewModel;
import app.cover.CoverViewModel;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuspendTaskRunnerTest {
    /** The callbacks a job runs when it ends: a fetch's progress reset (4), "cache cleared" (17), an error on a footer (23). */
    @Test
    public void aJobsEndResetsProgressToastsOrShowsTheError() {
        ChapterFetchViewModel fetch = new ChapterFetchViewModel(RuntimeEnvironment.getApplication());
        fetch.progressLiveData.setValue(7);
        new SuspendTaskRunner(fetch, null, 4).invoke(null, new IllegalStateException(), null);
        assertEquals(Integer.valueOf(0), fetch.progressLiveData.getValue());

        new SuspendTaskRunner(new CoverViewModel(RuntimeEnvironment.getApplication()), null, 17).invoke(null, Unit.INSTANCE, null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(com.shp.novelassistant.R.string.clear_cache_success),
                ShadowToast.getTextOfLatestToast());

        FooterBinding footer = FooterBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        new SuspendTaskRunner(footer, null, 23).invoke(null, new IllegalStateException(), null);
        assertEquals("err", footer.errorText.getText().toString());
    }

    /** Case 5: a reader model's load ended by an error clears its loading flag and reloads its state. */
    @Test
    public void aReaderLoadEndedByAnErrorClearsItsLoadingFlag() {
        BaseReaderViewModel model = new BaseReaderViewModel(RuntimeEnvironment.getApplication());
        model.loadingLiveData.setValue(true);
        boolean[] reloaded = {false};
        model.sourceChangeCallback = () -> {
            reloaded[0] = true;
            return Unit.INSTANCE;
        };
        Continuation<Object> caller = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                throw new AssertionError("the case does not suspend");
            }
        };
        new SuspendTaskRunner(model, null, 5).invoke(null, new IllegalStateException(), caller);
        assertEquals(Boolean.FALSE, model.loadingLiveData.getValue());
        assertTrue(reloaded[0]);
    }

    /** Case 19: the file picker lists its folder again once a folder is made there. */
    @Test
    public void theFilePickerListsANewFolder() {
        FileNode picker = new FileNode(RuntimeEnvironment.getApplication());
        picker.refresh(picker.rootFolder);
        File made = new File(picker.rootFolder, "made");
        made.mkdirs();
        new SuspendTaskRunner(picker, null, 19).invoke(null, Boolean.TRUE, null);
        assertTrue(picker.files.contains(made));
    }

    /** A failed playback task leaves the running ones (16); the others stay. */
    @Test
    public void aFailedPlaybackTaskLeavesTheRunningOnes() {
        app.lambda.LambdaTask failed = new app.lambda.LambdaTask("speed");
        app.lambda.LambdaTask other = new app.lambda.LambdaTask("timer");
        synchronized (app.lambda.PlaybackController.activeTasks) {
            app.lambda.PlaybackController.activeTasks.set.add(failed);
            app.lambda.PlaybackController.activeTasks.set.add(other);
        }
        new SuspendTaskRunner(failed, null, 16).invoke(null, new IllegalStateException(), null);
        assertEquals(java.util.Set.of(other), app.lambda.PlaybackController.activeTasks.set);
        app.lambda.PlaybackController.activeTasks.set.clear();
    }
}
