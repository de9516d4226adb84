package app.book.fetch;

/** The walk has passed its last chapter; size is how many chapters it had. */
public final class ChapterEndState {
    public final int size;

    public ChapterEndState(int size) {
        this.size = size;
    }
}
