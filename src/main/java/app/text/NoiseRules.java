package app.text;

/**
 * The noise rule set, made once and handed out by the lazy value app.bottombar.LazyValueFactory 11.
 */
public final class NoiseRules {
    public static final NoiseRules INSTANCE = new NoiseRules();

    private NoiseRules() {
    }
}
