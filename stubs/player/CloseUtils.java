// Stand-in for GSYVideoPlayer's sample callback (the all-callbacks adapter of
// com.shuyu.gsyvideoplayer, not served by the registry here; the shrunk build names it
// player.CloseUtils): every callback does nothing until a subclass overrides it. The arguments are
// the url and title playing.
package player;

public class CloseUtils {
    public void onPrepared(Object... objects) {
    }

    public void onPlayStarted(Object... objects) {
    }

    public void onPlayPaused(Object... objects) {
    }

    public void onPlayResumed(Object... objects) {
    }

    public void onPlayCompleted(Object... objects) {
    }
}
