package app.task2;

import android.net.Uri;

import config.AppConfig;

import data.AppDb;

import io.legado.app.App;
import io.legado.app.data.entities.Book;
import io.legado.app.service.ExportBookService;

/**
 * Book helpers: the type bit flags, saving, exporting.
 */
public final class BookUtils {
    private BookUtils() {
    }

    public static void addType(Book book, int flag) {
        book.setType(book.getType() | flag);
    }

    public static void removeType(Book book, int flag) {
        book.setType(book.getType() & ~flag);
    }

    /** Whether any of the type bits in flag is set. */
    public static boolean hasType(Book book, int flag) {
        return (book.getType() & flag) != 0;
    }

    /** A book imported from a file (type 0: origin "loc_book" or a WebDav copy; else the local type bit 256). */
    public static boolean isLocal(Book book) {
        if (book.getType() == 0) {
            return "loc_book".equals(book.getOrigin()) || book.getOrigin().startsWith("webDav::");
        }
        return (book.getType() & 256) > 0;
    }

    /**
     * Whether a book's loader is made again rather than reused: a local book, whose file may have
     * been imported again under the same url.
     */
    public static boolean shouldReload(Book book) {
        return isLocal(book);
    }

    /** Writes the book's row (a book not stored is left out). */
    public static void updateBook(Book book) {
        AppDb.get().getBookDao().update(book);
    }

    /** Saves the book: updates its row, or inserts it when it is not stored yet. */
    public static void saveBook(Book book) {
        AppDb.get().getBookDao().save(book, false);
    }

    /** The preference holding the export type (ExportOptions.TXT or EPUB) the cache screen chose. */
    public static final String PREF_EXPORT_TYPE = "exportType";

    /** Exports the book with its cached chapters into the folder uri, as the chosen export type. */
    public static void exportBook(Book book, Uri uri) {
        ExportBookService.start(App.context(), book, uri, AppConfig.prefs().getInt(PREF_EXPORT_TYPE, 0));
    }
}
