package app.task2;

import android.os.Handler;
import android.os.Looper;
import app.lambda.ReadBookController;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import java.io.File;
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

    /**
     * The file an image of the book is kept in: under the book's cache folder (beside its chapter
     * files), named by the image's url.
     */
    public static File imageFile(Book book, String src) {
        File dir = ReadBookController.chapterFile(book, new BookChapter()).getParentFile();
        String name = src.substring(src.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String ext = dot > 0 && name.length() - dot <= 5 ? name.substring(dot) : ".jpg";
        return new File(new File(dir, "images"), Integer.toHexString(src.hashCode()) + ext);
    }
}
