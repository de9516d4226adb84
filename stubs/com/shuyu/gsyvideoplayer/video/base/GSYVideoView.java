// Stand-in for GSYVideoPlayer's GSYVideoView (com.shuyu.gsyvideoplayer, not served by the registry
// here): the playing half of the player views, handed on to media3's ExoPlayer. It draws no picture;
// it plays the url it is set up with (sending the request headers set, through a cache folder when
// set up so) and tells the callback set (player.CloseUtils) what happens.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import player.CloseUtils;

public class GSYVideoView extends FrameLayout {
    private ExoPlayer player;
    protected String url;
    protected String title;
    /** Whether the url plays through the cache folder cachePath. */
    protected boolean cacheWithPlay;
    protected File cachePath;
    private Map<String, String> mapHeadData = Collections.emptyMap();
    /** One cache per folder (media3 allows one SimpleCache on a folder). */
    private static final Map<File, SimpleCache> caches = new HashMap<>();
    private long seekOnStart;
    private CloseUtils callBack;
    private boolean pausedByCall;
    private boolean prepared;

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The request headers the url is fetched with. */
    public void setMapHeadData(Map<String, String> mapHeadData) {
        this.mapHeadData = mapHeadData != null ? mapHeadData : Collections.emptyMap();
    }

    public Map<String, String> getMapHeadData() {
        return mapHeadData;
    }

    /** Where the next start begins, in ms. */
    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    /** The callback told of prepared, started, paused, resumed and completed playback. */
    public void setVideoAllCallBack(CloseUtils callBack) {
        this.callBack = callBack;
    }

    /** Starts playing the url set up, from the seek-on-start position. */
    public void startPlayLogic() {
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == Player.STATE_READY && !prepared) {
                        prepared = true;
                        if (callBack != null) {
                            callBack.onPrepared(url, title);
                        }
                    } else if (state == Player.STATE_ENDED && callBack != null) {
                        callBack.onPlayCompleted(url, title);
                    }
                }
            });
        }
        prepared = false;
        pausedByCall = false;
        player.setMediaSource(new DefaultMediaSourceFactory(dataSourceFactory())
                .createMediaSource(MediaItem.fromUri(Uri.parse(url))), seekOnStart);
        seekOnStart = 0;
        player.prepare();
        player.play();
        if (callBack != null) {
            callBack.onPlayStarted(url, title);
        }
    }

    /** Http requests carry the headers set; with cacheWithPlay the data goes through the cache folder. */
    private DataSource.Factory dataSourceFactory() {
        DataSource.Factory upstream = new DefaultDataSource.Factory(getContext(),
                new DefaultHttpDataSource.Factory().setDefaultRequestProperties(mapHeadData));
        if (!cacheWithPlay || cachePath == null) {
            return upstream;
        }
        SimpleCache cache;
        synchronized (caches) {
            cache = caches.get(cachePath);
            if (cache == null) {
                cache = new SimpleCache(cachePath, new LeastRecentlyUsedCacheEvictor(512L * 1024 * 1024),
                        new StandaloneDatabaseProvider(getContext()));
                caches.put(cachePath, cache);
            }
        }
        return new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstream);
    }

    public long getCurrentPositionWhenPlaying() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /** The size of the video playing (0 before it is known). */
    public int getCurrentVideoWidth() {
        return player == null ? 0 : player.getVideoSize().width;
    }

    public int getCurrentVideoHeight() {
        return player == null ? 0 : player.getVideoSize().height;
    }

    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    public void onVideoPause() {
        if (player != null && player.getPlayWhenReady()) {
            player.pause();
            pausedByCall = true;
            if (callBack != null) {
                callBack.onPlayPaused(url, title);
            }
        }
    }

    /** Plays on after onVideoPause paused it. */
    public void onVideoResume() {
        if (player != null && pausedByCall) {
            pausedByCall = false;
            player.play();
            if (callBack != null) {
                callBack.onPlayResumed(url, title);
            }
        }
    }

    /** The start button's action: pauses a playing video, plays on a paused one, else starts it. */
    public void clickStartIcon() {
        if (isPlaying()) {
            onVideoPause();
        } else if (pausedByCall) {
            onVideoResume();
        } else {
            startPlayLogic();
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
