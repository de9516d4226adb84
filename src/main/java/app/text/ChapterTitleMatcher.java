package app.text;

/**
 * The chapter-title matcher, made once and handed out by the lazy value app.bottombar.LazyValueFactory 8.
 */
public final class ChapterTitleMatcher {
    public static final ChapterTitleMatcher INSTANCE = new ChapterTitleMatcher();

    private ChapterTitleMatcher() {
    }
}
