package app.book.fetch;

/** A chapter's text could not be had; message says why. */
public final class ContentError {
    public final String message;

    public ContentError(String message) {
        this.message = message;
    }
}
