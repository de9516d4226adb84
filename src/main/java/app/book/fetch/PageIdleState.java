package app.book.fetch;

/** No chapter text is being shown or loaded (ReaderViewModel.pageState). */
public final class PageIdleState {
    public static final PageIdleState INSTANCE = new PageIdleState();

    private PageIdleState() {
    }
}
