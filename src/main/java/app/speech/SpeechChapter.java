package app.speech;

import dialogue.SpeakerRole;

/**
 * One piece of a chapter read aloud offline: a segment of one of its paragraphs (narration, or a
 * dialogue line) with the voice it is read in.
 */
public final class SpeechChapter {
    /** The paragraph of the chapter and the segment's place in it. */
    public final int paragraph;
    public final int segment;
    public final String text;
    public final SpeakerRole role;
    /** The speaker id of the model's voice. */
    public final int sid;

    public SpeechChapter(int paragraph, int segment, String text, SpeakerRole role, int sid) {
        this.paragraph = paragraph;
        this.segment = segment;
        this.text = text;
        this.role = role;
        this.sid = sid;
    }
}
