/*
 * Pairs a media3 `Cue` with its start and end times in microseconds.
 */
package media.subtitle.webvtt;

import androidx.media3.common.text.Cue;

public final class TimedCue {
    public final Cue cue;
    public final long endUs;
    public final long startUs;

    public TimedCue(Cue cue, long startUs, long endUs) {
        this.cue = cue;
        this.startUs = startUs;
        this.endUs = endUs;
    }
}
