package app.audio2;

import java.util.Objects;

/**
 * What one piece of offline speech is made from: the paragraph and the segment of it, its text,
 * the voice (speaker id) and the speed. Two equal keys give the same audio.
 */
public final class SynthesisKey {

    public final int paragraph;
    public final int segment;
    public final String text;
    public final int sid;
    public final float speed;

    public SynthesisKey(int paragraph, int segment, String text, int sid, float speed) {
        this.paragraph = paragraph;
        this.segment = segment;
        this.text = text;
        this.sid = sid;
        this.speed = speed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SynthesisKey)) {
            return false;
        }
        SynthesisKey that = (SynthesisKey) other;
        return paragraph == that.paragraph && segment == that.segment && sid == that.sid
                && Float.compare(speed, that.speed) == 0 && Objects.equals(text, that.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(paragraph, segment, text, sid, speed);
    }

    @Override
    public String toString() {
        return "SynthesisKey(paragraph=" + paragraph + ", segment=" + segment + ", text=" + text
                + ", sid=" + sid + ", speed=" + speed + ")";
    }
}
