package app.task2;

import android.os.Handler;
import android.os.Looper;
import app.lambda.ReadBookController;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import reader.ChapterContentProcessor;

/** A chapter's text kept in the book's cache, where the reader reads it. */
public final class BookChapterUtils {
    private BookChapterUtils() {
    }

    /**
     * Writes content as chapter's text; with refreshReader a reader showing the book lays its
     * chapters out again (on the main thread), so the new text shows.
     */
    public static void saveContent(Book book, BookChapter chapter, String content, boolean refreshReader) {
        ChapterContentProcessor.process(book, chapter, null, content);
        Book reading = ReadBookController.book;
        if (refreshReader && reading != null && reading.getBookUrl().equals(book.getBookUrl())) {
            new Handler(Looper.getMainLooper()).post(() ->
                    ReadBookController.reloadContent(ReadBookController.INSTANCE, false, null, null, 6));
        }
    }
}
