// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by the
// registry here): the members the app calls, handed on to media3's ExoPlayer. It draws no controls
// or picture of its own; it plays the url it is set up with.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

public class StandardGSYVideoPlayer extends FrameLayout {
    private ExoPlayer player;
    private String url;
    private String title;
    private long seekOnStart;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the url to play next (and the title shown); false when the url is empty. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        this.url = url;
        this.title = title;
        return true;
    }

    /** Where the next start begins, in ms. */
    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    /** Starts playing the url set up, from the seek-on-start position. */
    public void startPlayLogic() {
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
        }
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)), seekOnStart);
        seekOnStart = 0;
        player.prepare();
        player.play();
    }

    public long getCurrentPositionWhenPlaying() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public String getTitle() {
        return title;
    }

    public void onVideoPause() {
        if (player != null) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** The stand-in's player (null before the first start). */
    public ExoPlayer getPlayer() {
        return player;
    }
}
