/*
 * Playback event listeners that relay player events either to the video player screen (index 0) or
 * to the floating-window play service (index 1, and any non-zero index for onPrepared). For the
 * screen, only onPrepared acts, posting the sizing task to the player view. For the service,
 * start, pause and resume update the shown state, and completion skips ahead or stops. Preparation
 * refreshes metadata, notification and playback state, then resizes the floating window to the
 * video.
 */
package videoplayer;

import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import io.legado.app.help.gsyVideo.FloatingPlayer;
import io.legado.app.service.VideoPlayService;
import io.legado.app.ui.video.VideoPlayerActivity;

import java.util.Arrays;

import app.lambda.ConstantsMedia;

import player.CloseUtils;

public final class PlayServiceCallbacks extends CloseUtils {
    public final int index;
    /**
     * Cast to VideoPlayerActivity or VideoPlayService depending on index, so the index must match
     * the context type.
     */
    public final ContextWrapper context;

    public PlayServiceCallbacks(ContextWrapper wrapper, int index) {
        super();
        this.index = index;
        this.context = wrapper;
    }

    @Override
    public void onPlayStarted(Object... objArr) {
        switch (index) {
            case 1:
                VideoPlayService service = (VideoPlayService) this.context;
                service.showPlaying(true);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPlayPaused(Object... objArr) {
        switch (index) {
            case 1:
                VideoPlayService service = (VideoPlayService) this.context;
                service.showPaused(true);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPrepared(Object... objArr) {
        switch (index) {
            case 0:
                Arrays.copyOf(objArr, objArr.length);
                VideoPlayerActivity activity = (VideoPlayerActivity) this.context;
                // The sizing runs later through the view's message queue rather than inside this
                // callback.
                activity.getPlayerView().post(new ActivityDeferredTask(activity, 2));
                return;
            default:
                VideoPlayService videoPlayService = (VideoPlayService) this.context;
                videoPlayService.prepared = true;
                videoPlayService.refreshMetadata();
                videoPlayService.refreshNotification();
                videoPlayService.refreshPlaybackState();
                int currentVideoWidth = videoPlayService.getPlayer().getCurrentVideoWidth();
                int currentVideoHeight = videoPlayService.getPlayer().getCurrentVideoHeight();
                int baseWidth = videoPlayService.getResources().getDisplayMetrics().widthPixels;
                // Unknown or zero dimensions leave the window size unchanged.
                if (currentVideoWidth > 0 && currentVideoHeight > 0) {
                    // vertical videos get half the screen width, others keep the window width
                    if (currentVideoHeight > currentVideoWidth * 1.2) {
                        ConstantsMedia.verticalVideo = true;
                        baseWidth /= 2;
                        videoPlayService.params.width = baseWidth;
                    } else {
                        ConstantsMedia.verticalVideo = false;
                        WindowManager.LayoutParams layoutParams = videoPlayService.params;
                        // Non-vertical video keeps the window's current width, and only its height
                        // follows the aspect ratio; e.g. width 800 with 1920x1080 video gives
                        // height 450.
                        baseWidth = layoutParams.width;
                    }
                    int scaledHeight = (int) (((float) baseWidth) * (((float) currentVideoHeight) / ((float) currentVideoWidth)));
                    WindowManager.LayoutParams layoutParams2 = videoPlayService.params;
                    layoutParams2.height = scaledHeight;
                    ViewManager viewManager = videoPlayService.windowManager;
                    View floatingView = videoPlayService.getFloatingView();
                    WindowManager.LayoutParams layoutParams3 = videoPlayService.params;
                    // The new size takes effect on the floating view through the window manager.
                    viewManager.updateViewLayout(floatingView, layoutParams3);
                }
                return;
        }
    }

    @Override
    public void onPlayCompleted(Object... objArr) {
        switch (index) {
            case 1:
                VideoPlayService service = (VideoPlayService) this.context;
                FloatingPlayer player = service.getPlayer();
                // When skipChapter returns false, playback stops; otherwise it is left to
                // continue.
                if (!ConstantsMedia.skipChapter(1, player)) {
                    service.stopPlayback();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onPlayResumed(Object... objArr) {
        switch (index) {
            case 1:
                VideoPlayService service = (VideoPlayService) this.context;
                service.showPlaying(true);
                return;
            default:
                return;
        }
    }
}
