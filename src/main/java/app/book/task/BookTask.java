package app.book.task;

import app.lambda.ReadBookController;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import java.io.File;

/**
 * Book housekeeping: clearing a book's cached chapter text and resetting its table of contents.
 */
public final class BookTask {
    public static final BookTask instance = new BookTask();

    private BookTask() {
    }

    /**
     * Deletes the cached chapter text of book. With deleteOriginal a local book's own file
     * (a file path as its url) is deleted too.
     */
    public static void clearCache(Book book, boolean deleteOriginal) {
        BookChapter probe = new BookChapter();
        probe.setBookUrl(book.getBookUrl());
        File dir = ReadBookController.chapterFile(book, probe).getParentFile();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
            dir.delete();
        }
        if (deleteOriginal) {
            File original = new File(book.getBookUrl());
            if (original.isFile()) {
                original.delete();
            }
        }
    }

    /** Drops the book's chapter list and what was known of its latest chapter. */
    public static void resetBook(Book book) {
        AppDb.get().getChapterDao().deleteByBook(book.getBookUrl());
        book.setTotalChapterNum(0);
        book.setLatestChapterTitle(null);
    }
}
