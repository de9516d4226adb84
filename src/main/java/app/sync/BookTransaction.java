/*
 * Runs one of three book writes on the connection for the book and DAO it holds, chosen by mode.
 * Mode 0 saves the book while carrying a value stored for its URL across the save. Mode 1 inserts
 * it directly and returns a row id. Any other mode merges it with an already stored copy and then
 * updates or inserts it.
 */
package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jdk7.AutoCloseableKt;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.util.SQLiteConnectionUtil;
import io.legado.app.data.entities.Book;

import kotlin.jvm.functions.Function1;

public final class BookTransaction implements Function1 {
    public final int mode;
    public final BookDao bookDao;
    public final Book book;

    public BookTransaction(BookDao bookDao, Book book, int mode) {
        this.mode = mode;
        this.bookDao = bookDao;
        this.book = book;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Book book = this.book;
        BookDao bookDao = this.bookDao;
        SQLiteConnection _connection = (SQLiteConnection) obj;
        switch (mode) {
            case 0: {
                // Throws NullPointerException on a null book before any read or write.
                book.getClass();
                // The value is read before saveBook and handed to restoreStoredValue after it, so
                // what is restored is the value present before the save.
                String storedValue = bookDao.getStoredValue(book.getBookUrl());
                bookDao.saveBook(book);
                bookDao.restoreStoredValue(book.getBookUrl(), storedValue);
                return unit;
            }
            case 1: {
                BookInsertAdapter insertAdapter = bookDao.bookInsertAdapter;
                long rowId;
                // A null book yields -1 without touching the database.
                if (book == null) {
                    rowId = -1L;
                } else {
                    // This column list must keep the order BookInsertAdapter.bind fills, because
                    // that adapter binds this statement by position.
                    SQLiteStatement statement = _connection.prepare("INSERT OR IGNORE INTO `books` (`bookUrl`,`tocUrl`,`origin`,`originName`,`name`,`author`,`kind`,`customTag`,`coverUrl`,`customCoverUrl`,`intro`,`customIntro`,`charset`,`type`,`group`,`latestChapterTitle`,`latestChapterTime`,`lastCheckTime`,`lastCheckCount`,`totalChapterNum`,`durChapterTitle`,`durChapterIndex`,`durVolumeIndex`,`chapterInVolumeIndex`,`durChapterPos`,`durChapterTime`,`wordCount`,`canUpdate`,`order`,`originOrder`,`variable`,`readConfig`,`syncTime`,`persistedCoverUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    try {
                        insertAdapter.bind(statement, book);
                        statement.step();
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            AutoCloseableKt.closeFinally(statement, e);
                        }
                    }
                    AutoCloseableKt.closeFinally(statement, null);
                    // Read after the statement is closed, since the row id comes from the
                    // connection, not from the statement.
                    rowId = SQLiteConnectionUtil.getLastInsertedRowId(_connection);
                }
                return rowId;
            }
            default: {
                book.getClass();
                // A copy is looked up by URL first and, only when none exists, by name and author.
                // For example, a book moved to a new URL is found by its name and author and takes
                // that copy's variable. It is then inserted as a new row, because no row has its
                // URL.
                Book existing = bookDao.getBook(book.getBookUrl());
                Book sameBook = existing;
                if (existing == null) {
                    sameBook = bookDao.findBook(book.getName(), book.getAuthor());
                }
                if (sameBook != null) {
                    book.setVariable(sameBook.getVariable());
                }
                if (existing != null) {
                    try {
                        // If the update hits a constraint violation, the book is inserted instead.
                        bookDao.updateBook(book);
                    } catch (SQLiteConstraintException e) {
                        bookDao.insertBook(book);
                    }
                } else {
                    bookDao.insertBook(book);
                }
                return unit;
            }
        }
    }
}
