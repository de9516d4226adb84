package app.book.task;

import app.lambda.ReadBookController;
import app.loader.ChapterContentLoader;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import java.io.IOException;

/**
 * Reads the chapter texts of one book (ChapterContentLoader.getBookLoader keeps one in instance):
 * the cached text, or the text fetched from the book's source when it is not cached yet.
 */
public final class BookLoader {
    public static BookLoader instance;

    public Book book;

    public BookLoader(Book book) {
        this.book = book;
    }

    /** The chapter's text; IOException when it is neither cached nor to be had from a source. */
    public String getContent(BookChapter chapter) throws IOException {
        Book current = book;
        return ReadBookController.chapterText(current, chapter,
                new ChapterContentLoader(0).getBookInfoCache(current).getSource());
    }
}
