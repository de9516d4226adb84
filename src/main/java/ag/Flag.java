package ag;

/** A boolean that threads share (the minimap's "thumbnail being drawn" mark). */
public final class Flag {
    public volatile boolean value;

    public Flag(boolean value) {
        this.value = value;
    }
}
