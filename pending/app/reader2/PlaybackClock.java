package app.reader2;

import android.os.SystemClock;
import k3.PlaybackParams;
import n3.PlaybackUtils;
import v3.PlaybackControl;

/**
 * Position = basePosition + time since startTime while playing. For example, base 1000 plus 500 ms
 * at rate 2 gives 2000.
 */
public final class PlaybackClock implements PlaybackControl {
    public long basePosition;
    public boolean playing;
    public long startTime;
    public Object player;
    public Object playbackParams;

    @Override // v3.PlaybackControl
    public PlaybackParams getPlaybackParams() {
        return (PlaybackParams) this.playbackParams;
    }

    @Override // v3.PlaybackControl
    public long getPosition() {
        long position = this.basePosition;
        if (this.playing) {
            long elapsed = SystemClock.elapsedRealtime() - this.startTime;
            PlaybackParams params = (PlaybackParams) this.playbackParams;
            // Requires playbackParams to be set while playing. At speed 1 the elapsed time goes
            // through toRealTime.
            position += params.speed == 1.0f ? PlaybackUtils.toRealTime(elapsed) : elapsed * params.rate;
        }
        return position;
    }

    @Override // v3.PlaybackControl
    public void setPlaybackParams(PlaybackParams playbackParams) {
        if (this.playing) {
            // Rebases first, so time already played counts at the old rate and not the new one.
            setPosition(getPosition());
        }
        this.playbackParams = playbackParams;
    }

    public void setPosition(long position) {
        this.basePosition = position;
        if (this.playing) {
            // Restarts the elapsed count from now so it is not added twice.
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    public void start() {
        // Calling start again leaves startTime unchanged.
        if (this.playing) {
            return;
        }
        this.startTime = SystemClock.elapsedRealtime();
        this.playing = true;
    }
}
