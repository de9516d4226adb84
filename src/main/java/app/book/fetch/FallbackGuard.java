package app.book.fetch;

/** No chapter of the other source matches: the user picks from all of them. */
public final class FallbackGuard implements BlockingCallGuard {
    public static final FallbackGuard INSTANCE = new FallbackGuard();

    private FallbackGuard() {
    }
}
