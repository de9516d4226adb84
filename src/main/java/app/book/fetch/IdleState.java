package app.book.fetch;

/** No chapter walk is going on (ReaderViewModel.uiState). */
public final class IdleState {
    public static final IdleState INSTANCE = new IdleState();

    private IdleState() {
    }
}
