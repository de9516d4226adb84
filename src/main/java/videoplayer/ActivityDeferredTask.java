/*
 * Runnables posted by the video player screen to do view work later, with the job picked by index.
 * Index 0 leaves full screen if the full-screen view is present in the window content, then
 * resumes the player held by the player manager. Index 1 re-lays out the intro container. Any
 * other index is posted once the player is prepared; it may hide the controls and then sizes the
 * player view from the video's aspect ratio.
 */
package videoplayer;

import android.view.View;
import android.view.ViewGroup;

import com.shp.novelassistant.R;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import io.legado.app.help.gsyVideo.VideoPlayer;
import io.legado.app.ui.video.VideoPlayerActivity;

import java.lang.ref.Reference;

import app.lambda.ConstantsMedia;

import screen.ScreenHelper;

public final class ActivityDeferredTask implements Runnable {
    public final int index;
    public final VideoPlayerActivity activity;

    public ActivityDeferredTask(VideoPlayerActivity activity, int index) {
        super();
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int taskIndex = index;
        VideoPlayerActivity videoPlayerActivity = this.activity;
        switch (taskIndex) {
            case 0:
                videoPlayerActivity.getPlayerView();
                View findViewById = ScreenHelper.windowOf(videoPlayerActivity).findViewById(android.R.id.content);
                // R.id.full_id is looked up in the content view to tell whether full screen is
                // currently shown; if it is absent, nothing is done.
                if (((ViewGroup) findViewById).findViewById(R.id.full_id) != null) {
                    ScreenHelper.exitFullScreen(videoPlayerActivity);
                    Reference reference = ConstantsMedia.getPlayerManager().playerRef;
                    // The player is held through a Reference that may itself be null or cleared,
                    // so both cases are checked before resuming.
                    GSYVideoView gSYVideoView = reference != null ? (GSYVideoView) reference.get() : null;
                    if (gSYVideoView != null) {
                        Reference reference2 = ConstantsMedia.getPlayerManager().playerRef;
                        GSYVideoView gSYVideoView2 = reference2 != null ? (GSYVideoView) reference2.get() : null;
                        gSYVideoView2.onVideoResume();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                videoPlayerActivity.getBinding().introContainer.requestLayout();
                return;
            default:
                VideoPlayer currentPlayer = videoPlayerActivity.getPlayerView().getCurrentPlayer();
                // Controls are hidden on prepare only when that option is on and the screen is not
                // locked.
                if (ConstantsMedia.hideControlsOnPrepare && !currentPlayer.getLockCurScreen()) {
                    currentPlayer.hideControls();
                }
                int currentVideoWidth = videoPlayerActivity.getPlayerView().getCurrentVideoWidth();
                int currentVideoHeight = videoPlayerActivity.getPlayerView().getCurrentVideoHeight();
                // A zero or unknown video size leaves the layout as it is, which also keeps the
                // divisions below away from zero.
                if (currentVideoWidth > 0 && currentVideoHeight > 0) {
                    ViewGroup.LayoutParams layoutParams = videoPlayerActivity.getPlayerView().getLayoutParams();
                    int width = videoPlayerActivity.getPlayerView().getWidth();
                    boolean z2 = true;
                    // a video counts as vertical above a height/width ratio of 1.2
                    if (((float) currentVideoHeight) / ((float) currentVideoWidth) <= 1.2) {
                        z2 = false;
                    }
                    ConstantsMedia.verticalVideo = z2;
                    // Height is the view width scaled by the video's height/width ratio; e.g. a
                    // 1080-pixel-wide view showing 1920x1080 video gets 1080 * 1080/1920 = 607.
                    int scaledHeight = (int) (((float) width) * (((float) currentVideoHeight) / ((float) currentVideoWidth)));
                    // Vertical video in full screen switches to sensor portrait (7); otherwise the
                    // startFull preference may enter full screen; only the last branch applies the
                    // computed height.
                    if (videoPlayerActivity.isFullScreen && z2) {
                        videoPlayerActivity.setRequestedOrientation(7);
                    } else if (ConstantsMedia.getPrefs().getBoolean("startFull", false) && ConstantsMedia.canStartFull() && !videoPlayerActivity.isFullScreen) {
                        videoPlayerActivity.toggleFullScreen();
                    } else {
                        // The height is capped at half the display height, so a 1920-pixel-tall
                        // display allows at most 960.
                        int maxHeight = videoPlayerActivity.getResources().getDisplayMetrics().heightPixels / 2;
                        if (scaledHeight >= maxHeight) {
                            scaledHeight = maxHeight;
                        }
                        layoutParams.height = scaledHeight;
                        videoPlayerActivity.getPlayerView().setLayoutParams(layoutParams);
                        return;
                    }
                }
                return;
        }
    }
}
