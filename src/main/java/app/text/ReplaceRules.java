package app.text;

/**
 * The replace rule set, made once and handed out by the lazy value app.bottombar.LazyValueFactory 12.
 */
public final class ReplaceRules {
    public static final ReplaceRules INSTANCE = new ReplaceRules();

    private ReplaceRules() {
    }
}
