package app.audio2;

/** Switches of read-aloud that screens set and the read-aloud services read. */
public final class ReadAloudFlags {
    /**
     * Set while the read-aloud panel is shown: it shows the offline engines' status itself, so
     * their "preparing" toasts are muted.
     */
    public static volatile boolean muted;

    private ReadAloudFlags() {
    }
}
