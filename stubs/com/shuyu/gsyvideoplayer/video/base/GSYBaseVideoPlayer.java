// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu.gsyvideoplayer, not served by the
// registry here): the set-up with a cache folder the app calls; playing is GSYVideoView's.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;

import java.io.File;

public class GSYBaseVideoPlayer extends GSYVideoView {
    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the url to play next (and the title shown); with cacheWithPlay it plays through the
     * cache folder cachePath. False when the url is empty.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        this.url = url;
        this.title = title;
        this.cacheWithPlay = cacheWithPlay;
        this.cachePath = cachePath;
        return true;
    }
}
