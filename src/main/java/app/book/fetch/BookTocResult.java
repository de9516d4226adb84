package app.book.fetch;

/**
 * The state of loading a book's table of contents: loading, loaded or failed.
 */
public interface BookTocResult {
}
