/*
 * Two-argument selection callbacks for the video player's volume and chapter lists. Index 0
 * handles a picked volume and any other index a picked chapter, using only the second argument as
 * the new position. Both update the shared indexes in ConstantsMedia, reset progress to 0 and
 * restart playback. Reselecting the current entry does nothing.
 */
package videoplayer;

import kotlin.jvm.functions.Function2;

import io.legado.app.ui.video.VideoPlayerActivity;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import androidx.recyclerview.widget.RecyclerView;

import app.lambda.ConstantsMedia;

public final class ChapterChangeHandler implements Function2 {
    public final int index;
    public final VideoPlayerActivity activity;

    public ChapterChangeHandler(VideoPlayerActivity activity, int index) {
        super();
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        Unit unit = Unit.INSTANCE;
        VideoPlayerActivity videoPlayerActivity = this.activity;
        ChapterAdapter adapter = null;
        switch (index) {
            case 0:
                // another volume was picked
                intValue = ((Integer) obj2).intValue();
                // Switching volume always starts at its first chapter, and the chapter list is
                // rebuilt with updateChapters before it is read.
                if (intValue != ConstantsMedia.volumeIndex) {
                    ConstantsMedia.volumeIndex = intValue;
                    ConstantsMedia.chapterIndex = 0;
                    ConstantsMedia.updateChapters();
                    if (ConstantsMedia.chapters != null) {
                        Collection collection = ConstantsMedia.chapters;
                        if (!collection.isEmpty()) {
                            // A non-empty list is made visible and swapped into the existing
                            // ChapterAdapter; an empty or null list is hidden (View.GONE) below,
                            // yet playback still starts.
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
                            // Progress is reset before startPlay so the new volume begins from the
                            // start.
                            ConstantsMedia.setProgress(0);
                            videoPlayerActivity.updateVolumeView();
                            ConstantsMedia.startPlay(videoPlayerActivity.getPlayerView());
                            return unit;
                        }
                    }
                    videoPlayerActivity.getBinding().chapterList.setVisibility(8);
                    ConstantsMedia.setProgress(0);
                    videoPlayerActivity.updateVolumeView();
                    ConstantsMedia.startPlay(videoPlayerActivity.getPlayerView());
                    return unit;
                }
                return unit;
            default:
                // another chapter was picked
                intValue = ((Integer) obj2).intValue();
                // A chapter change keeps the volume, so only the chapter view is refreshed, not
                // the list contents.
                if (intValue != ConstantsMedia.chapterIndex) {
                    ConstantsMedia.chapterIndex = intValue;
                    // E.g. picking chapter 3 while on chapter 5 stores 3, resets progress to 0 and
                    // starts it; picking 5 again is a no-op.
                    ConstantsMedia.setProgress(0);
                    videoPlayerActivity.updateChapterView();
                    ConstantsMedia.startPlay(videoPlayerActivity.getPlayerView());
                    return unit;
                }
                return unit;
        }
    }
}
