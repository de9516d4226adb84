package app.progress;

/**
 * Several unrelated interfaces share this class. Only the app's part is here: an instance made with
 * a formatType serves as the progress listener that UrlCache hands to each ProgressResponseBody.
 * The media3 subtitle-parser factory, the window-insets callbacks, the boot clock and the other
 * members R8 merged into this class are in pending/app/progress/SubtitleParserFactory.java.
 */
public class SubtitleParserFactory {
    public final int formatType;

    /**
     * Only 12 enables MIME matching in the subtitle methods.
     */
    public SubtitleParserFactory(int i) {
        this.formatType = i;
    }
}
