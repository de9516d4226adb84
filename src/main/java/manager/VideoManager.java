package manager;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.lang.ref.WeakReference;

/** Keeps the video player view that plays now (a weak reference, so a closed screen's view can go). */
public final class VideoManager {
    public WeakReference<GSYVideoView> playerRef;
}
