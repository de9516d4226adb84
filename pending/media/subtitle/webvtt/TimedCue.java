package media.subtitle.webvtt;

import cues.SubtitleCue;

/**
 * Immutable pairing of one cue with its start and end time values.
 */
public final class TimedCue {
    public final SubtitleCue cue;
    public final long endUs;
    public final long startUs;

    public TimedCue(SubtitleCue cue, long startUs, long endUs) {
        this.cue = cue;
        this.startUs = startUs;
        this.endUs = endUs;
    }
}
