package network;

/** A web-API reply that is plain text. */
public final class TextPayload {
    private final String text;

    public TextPayload(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
