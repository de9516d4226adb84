package app.text;

/**
 * The chapter-title rule set, made once and handed out by the lazy value app.bottombar.LazyValueFactory 9.
 */
public final class ChapterTitleRules {
    public static final ChapterTitleRules INSTANCE = new ChapterTitleRules();

    private ChapterTitleRules() {
    }
}
