package app.book.fetch;

/**
 * The outcome of loading a chapter list: the chapters or an error.
 */
public interface ChapterListResult {
}
