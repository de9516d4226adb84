package speech;

/** One text for an offline speech model to speak: the text, the model's speaker id and the speed. */
public final class TtsRequest {
    public final String text;
    public final int speakerId;
    public final float speed;

    public TtsRequest(String text, int speakerId, float speed) {
        this.text = text;
        this.speakerId = speakerId;
        this.speed = speed;
    }
}
