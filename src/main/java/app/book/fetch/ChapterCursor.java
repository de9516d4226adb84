package app.book.fetch;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import java.util.ArrayList;

/**
 * A walk through a book's chapters (chapters, from position on) whose text is taken from the same
 * book on another source (book, with its chapters targetChapters); bookSource is the book whose
 * chapters are walked. requestId tells this walk's results from an older one's; finished stops
 * the walk after the chapter being loaded.
 */
public final class ChapterCursor {
    public final ArrayList<BookChapter> chapters;
    public final ArrayList<BookChapter> targetChapters;
    public final Book book;
    public final Book bookSource;
    public final long requestId;
    public int position;
    public boolean finished;

    public ChapterCursor(ArrayList<BookChapter> chapters, ArrayList<BookChapter> targetChapters, Book book,
                         Book bookSource, long requestId) {
        this.chapters = chapters;
        this.targetChapters = targetChapters;
        this.book = book;
        this.bookSource = bookSource;
        this.requestId = requestId;
    }

    /** The chapter at position; null past the last. */
    public BookChapter current() {
        return position >= 0 && position < chapters.size() ? chapters.get(position) : null;
    }
}
