package app.text;

/**
 * The content rule set, made once and handed out by the lazy value app.bottombar.LazyValueFactory 10.
 */
public final class ContentRules {
    public static final ContentRules INSTANCE = new ContentRules();

    private ContentRules() {
    }
}
