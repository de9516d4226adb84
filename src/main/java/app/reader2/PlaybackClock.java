/*
 * Media clock that reports position as a stored base plus the real time elapsed since the start
 * time, scaled by the playback parameters. start() stamps the start time, setPosition() rebases
 * the clock, and changing parameters while playing first folds the elapsed time into the base.
 * Parameters must be set before getPositionUs is called while playing, because the speed is read
 * from them.
 */
package app.reader2;

import android.os.SystemClock;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.MediaClock;

public final class PlaybackClock implements MediaClock {
    public long basePosition;
    public boolean playing;
    public long startTime;
    public Object player;
    public Object playbackParams;

    @Override // v3.PlaybackControl
    public PlaybackParameters getPlaybackParameters() {
        return (PlaybackParameters) this.playbackParams;
    }

    @Override // v3.PlaybackControl
    public long getPositionUs() {
        long position = this.basePosition;
        if (this.playing) {
            long elapsed = SystemClock.elapsedRealtime() - this.startTime;
            PlaybackParameters params = (PlaybackParameters) this.playbackParams;
            // At speed 1 the elapsed milliseconds convert directly, so 250 ms adds 250000 us; at
            // any other speed, the parameters map playout time to media time.
            position += params.speed == 1.0f ? Util.msToUs(elapsed) : params.getMediaTimeUsForPlayoutTimeMs(elapsed);
        }
        return position;
    }

    @Override // v3.PlaybackControl
    public void setPlaybackParameters(PlaybackParameters playbackParams) {
        // Time already elapsed at the old speed is banked first; otherwise the whole span would be
        // recomputed at the new speed.
        if (this.playing) {
            setPosition(getPositionUs());
        }
        this.playbackParams = playbackParams;
    }

    public void setPosition(long position) {
        this.basePosition = position;
        // The timer restarts only while playing; when not playing, basePosition alone is returned.
        if (this.playing) {
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    public void start() {
        // A repeated start returns early, so the timer is not reset and elapsed time is not lost.
        if (this.playing) {
            return;
        }
        this.startTime = SystemClock.elapsedRealtime();
        this.playing = true;
    }
}
