package io.legado.app.help.gsyVideo;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video player view of the video screen (GSYVideoPlayer's standard player; see the stand-in in
 * stubs/).
 */
public class VideoPlayer extends StandardGSYVideoPlayer {
    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public VideoPlayer getCurrentPlayer() {
        return (VideoPlayer) super.getCurrentPlayer();
    }

    /** Hides the player's controls (the video keeps playing). */
    public void hideControls() {
        hideAllWidget();
    }
}
