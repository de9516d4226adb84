package app.book.fetch;

/** Several chapters of the other source match: the user picks among them. */
public final class PrimaryGuard implements BlockingCallGuard {
    public static final PrimaryGuard INSTANCE = new PrimaryGuard();

    private PrimaryGuard() {
    }
}
