package app.task2;

/** No chapter matches. */
public final class NoMatch implements MatchResult {
    public static final NoMatch INSTANCE = new NoMatch();

    private NoMatch() {
    }
}
