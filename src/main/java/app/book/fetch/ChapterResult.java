package app.book.fetch;

/**
 * The outcome of loading a chapter: the chapter or an error.
 */
public interface ChapterResult {
}
