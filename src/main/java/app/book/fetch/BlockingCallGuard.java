package app.book.fetch;

/** Why a chapter walk waits for the user's pick (SourceResolving): PrimaryGuard or FallbackGuard. */
public interface BlockingCallGuard {
}
