/*
 * Receives activity results and chapter-selection results for the video player and applies them to
 * the shared playback state in ConstantsMedia. Indexes 0 and 1 expect an ActivityResult and, on
 * RESULT_OK, ask the view model to refresh the source; index 0 also passes a callback that
 * re-evaluates the activity's custom menu button. Any other index expects an Object array of
 * chapter, progress and volume values. It stores them in the shared state, rebuilds the chapter
 * list, refreshes the chapter and volume views and restarts playback.
 */
package videoplayer;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import io.legado.app.ui.video.VideoPlayerActivity;

import java.util.Collection;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import app.lambda.ConstantsMedia;

public final class ActivityDataConsumer implements ActivityResultCallback {
    public final int index;
    public final VideoPlayerActivity activity;

    public ActivityDataConsumer(VideoPlayerActivity activity, int index) {
        super();
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        VideoPlayerActivity videoPlayerActivity = this.activity;
        ChapterAdapter adapter = null;
        switch (index) {
            case 0:
                ActivityResult result = (ActivityResult) obj;
                // -1 is Activity.RESULT_OK; cancelled or other results leave the source untouched.
                if (result.getResultCode() == -1) {
                    videoPlayerActivity.getViewModel();
                    VideoPlayerViewModel.refreshSource(new ActivityValueSupplier(videoPlayerActivity, 3));
                    return;
                }
                return;
            case 1:
                ActivityResult result2 = (ActivityResult) obj;
                if (result2.getResultCode() == -1) {
                    videoPlayerActivity.getViewModel();
                    VideoPlayerViewModel.refreshSource(null);
                    return;
                }
                return;
            default:
                // Array layout read here: [0] a chapter index, [1] the progress passed to
                // setProgress, [2] a flag that must be true for anything to happen, [3] the volume
                // index, [4] the chapter index that is finally stored.
                Object[] objArr = (Object[]) obj;
                if (objArr != null) {
                    Object obj2 = objArr[2];
                    if (((Boolean) obj2).booleanValue()) {
                        Object obj3 = objArr[0];
                        int intValue = ((Integer) obj3).intValue();
                        ConstantsMedia.chapterIndex = intValue;
                        Object obj4 = objArr[1];
                        Integer num = (Integer) obj4;
                        Object obj5 = objArr[3];
                        ConstantsMedia.volumeIndex = (Integer) obj5;
                        Object obj6 = objArr[4];
                        ConstantsMedia.chapterIndex = (Integer) obj6;
                        // Runs after both indexes are stored and before ConstantsMedia.chapters is
                        // read below.
                        ConstantsMedia.updateChapters();
                        ConstantsMedia.setProgress(num);
                        if (ConstantsMedia.chapters != null) {
                            Collection collection = ConstantsMedia.chapters;
                            if (!collection.isEmpty()) {
                                // A non-empty chapter list is shown (0 is View.VISIBLE) and pushed
                                // into the existing ChapterAdapter, if the RecyclerView has one;
                                // the adapter itself is not recreated.
                                videoPlayerActivity.getBinding().chapterList.setVisibility(0);
                                RecyclerView.Adapter adapter2 = videoPlayerActivity.getBinding().chapterList.getAdapter();
                                if (adapter2 instanceof ChapterAdapter) {
                                    adapter = (ChapterAdapter) adapter2;
                                }
                                if (adapter != null) {
                                    List list = ConstantsMedia.chapters;
                                    if (list != null) {
                                        adapter.chapters = list;
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                videoPlayerActivity.updateChapterView();
                                videoPlayerActivity.updateVolumeView();
                                ConstantsMedia.startPlay(videoPlayerActivity.getPlayerView());
                                return;
                            }
                        }
                        // A null or empty list hides the chapter list (8 is View.GONE), but the
                        // views are still refreshed and playback still starts.
                        videoPlayerActivity.getBinding().chapterList.setVisibility(8);
                        videoPlayerActivity.updateChapterView();
                        videoPlayerActivity.updateVolumeView();
                        ConstantsMedia.startPlay(videoPlayerActivity.getPlayerView());
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
