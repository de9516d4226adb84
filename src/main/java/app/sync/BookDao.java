package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.Book;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.flow.Flow;

/**
 * Books: the DAO over table books. The remark column is not among the 34 bound columns; saving a
 * book with save(book, true) keeps it.
 */
public final class BookDao {
    static final String COLUMNS = "`bookUrl`,`tocUrl`,`origin`,`originName`,`name`,`author`,`kind`,`customTag`,`coverUrl`,`customCoverUrl`,`intro`,`customIntro`,`charset`,`type`,`group`,`latestChapterTitle`,`latestChapterTime`,`lastCheckTime`,`lastCheckCount`,`totalChapterNum`,`durChapterTitle`,`durChapterIndex`,`durVolumeIndex`,`chapterInVolumeIndex`,`durChapterPos`,`durChapterTime`,`wordCount`,`canUpdate`,`order`,`originOrder`,`variable`,`readConfig`,`syncTime`,`persistedCoverUrl`";
    static final String ASSIGNMENTS = COLUMNS.replace(",", " = ?,") + " = ?";
    static final String PLACEHOLDERS = String.join(",", java.util.Collections.nCopies(34, "?"));

    public final RoomDatabase db;
    public final BookConverters converters = new BookConverters();
    public final BookInsertAdapter bookInsertAdapter;
    public final InsertAdapter insertAdapter;
    public final DeleteOrUpdateAdapter deleteAdapter;
    public final DeleteOrUpdateAdapter updateAdapter;

    /** The connection of the transaction that BookTransaction runs in, on its thread. */
    private final ThreadLocal<SQLiteConnection> transaction = new ThreadLocal<>();

    public BookDao(RoomDatabase db) {
        this.db = db;
        this.bookInsertAdapter = new BookInsertAdapter(this);
        this.insertAdapter = new InsertAdapter(InsertAdapter.BOOK_REPLACE, bookInsertAdapter);
        this.deleteAdapter = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.BOOK_DELETE, bookInsertAdapter);
        this.updateAdapter = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.BOOK_UPDATE, bookInsertAdapter);
    }

    /** Inserts the book unless its bookUrl is taken; returns the last inserted row id, -1 for null. */
    public long insert(Book book) {
        return (Long) DBUtil.performBlocking(db, false, true, new BookTransaction(this, book, 1));
    }

    /**
     * Saves the book: updates the row with its bookUrl or inserts it, keeping the variable of the
     * stored row (or of a stored book with the same name and author). With keepRemark the whole
     * row is replaced and its remark is kept.
     */
    public void save(Book book, boolean keepRemark) {
        DBUtil.performBlocking(db, false, true, connection -> {
            transaction.set(connection);
            try {
                return new BookTransaction(this, book, keepRemark ? 0 : 2).invoke(connection);
            } finally {
                transaction.remove();
            }
        });
    }

    /** Writes each book over the stored row with its bookUrl. */
    public void update(Book... books) {
        DBUtil.performBlocking(db, false, true, new BookCopier(this, books, 3));
    }

    public void delete(Book... books) {
        DBUtil.performBlocking(db, false, true, new BookCopier(this, books, 2));
    }

    /** The book moved to a new url: the old row goes and the new one is saved, in one transaction. */
    public void replace(Book oldBook, Book newBook) {
        DBUtil.performBlocking(db, false, true, connection -> {
            try (SQLiteStatement statement = connection.prepare("DELETE FROM books WHERE bookUrl = ?")) {
                statement.bindText(1, oldBook.getBookUrl());
                statement.step();
            }
            transaction.set(connection);
            try {
                return new BookTransaction(this, newBook, 2).invoke(connection);
            } finally {
                transaction.remove();
            }
        });
    }

    /** The book read last (the latest reading time), or null when there is none. */
    public Book getLastReadBook() {
        return (Book) DBUtil.performBlocking(db, true, false, connection -> queryBook(connection,
                "SELECT * FROM books ORDER BY durChapterTime DESC LIMIT 1"));
    }

    /** The book of name and author, or null. */
    public Book findBookByName(String name, String author) {
        return (Book) DBUtil.performBlocking(db, true, false, connection -> queryBook(connection,
                "SELECT * FROM books WHERE name = ? AND author = ? LIMIT 1", name, author));
    }

    /** The smallest shelf order of the stored books; 0 when there are none. */
    public int getMinOrder() {
        return (Integer) DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT min(`order`) FROM books")) {
                return statement.step() ? (int) statement.getLong(0) : 0;
            }
        });
    }

    public Book getBookByUrl(String bookUrl) {
        return (Book) DBUtil.performBlocking(db, true, false, connection -> queryBook(connection,
                "SELECT * FROM books WHERE bookUrl = ?", bookUrl));
    }

    /**
     * The books of a shelf group, most recently read first, emitted again after each change to the
     * table. A group id is one bit of a book's group mask; a negative id stands for all books.
     * Books kept for reading but not on the shelf (type 1024) are left out.
     */
    public Flow<List<Book>> flowByGroup(long groupId) {
        return FlowUtil.createFlow(db, false, new String[]{"books"}, connection -> {
            try (SQLiteStatement statement = connection.prepare(
                    "SELECT * FROM books WHERE (type & 1024) = 0 AND (? < 0 OR (`group` & ?) != 0) ORDER BY durChapterTime DESC")) {
                statement.bindLong(1, groupId);
                statement.bindLong(2, groupId);
                List<Book> books = new ArrayList<>();
                while (statement.step()) {
                    books.add(Entities.readBook(statement, converters));
                }
                return books;
            }
        });
    }

    /** Every book on the shelf. */
    public List<Book> getAll() {
        return (List<Book>) DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT * FROM books")) {
                List<Book> books = new ArrayList<>();
                while (statement.step()) {
                    books.add(Entities.readBook(statement, converters));
                }
                return books;
            }
        });
    }

    /** Whether a book keeps its cover (persisted or custom) at path. */
    public boolean hasCover(String path) {
        return (Boolean) DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare(
                    "SELECT count(*) FROM books WHERE persistedCoverUrl = ? OR customCoverUrl = ?")) {
                statement.bindText(1, path);
                statement.bindText(2, path);
                return statement.step() && statement.getLong(0) > 0;
            }
        });
    }

    /**
     * Keeps the cover file persistedCoverUrl for the book, only while the row still holds the
     * origin and cover values it was read with (BookshelfActionHandler 0); returns the rows
     * changed.
     */
    public int updatePersistedCover(String persistedCoverUrl, String bookUrl, String origin, String coverUrl,
            String customCoverUrl, String oldPersistedCoverUrl) {
        return (Integer) DBUtil.performBlocking(db, false, true, new BookshelfActionHandler(persistedCoverUrl, bookUrl,
                origin, coverUrl, customCoverUrl, oldPersistedCoverUrl, 0));
    }

    /** The stored reading settings (readConfig JSON) of the book with this url; null when none. */
    public String get(String bookUrl) {
        return (String) DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT readConfig FROM books WHERE bookUrl = ?")) {
                statement.bindText(1, bookUrl);
                return statement.step() && !statement.isNull(0) ? statement.getText(0) : null;
            }
        });
    }

    /** Writes the reading settings (readConfig JSON) of the book with this url. */
    public void update(String bookUrl, String readConfig) {
        DBUtil.performBlocking(db, false, true, connection -> {
            try (SQLiteStatement statement = connection.prepare("UPDATE books SET readConfig = ? WHERE bookUrl = ?")) {
                statement.bindText(1, readConfig);
                statement.bindText(2, bookUrl);
                statement.step();
            }
            return null;
        });
    }

    /* The steps of BookTransaction, on the connection of the running transaction. */

    public Book getBook(String bookUrl) {
        return queryBook(transaction.get(), "SELECT * FROM books WHERE bookUrl = ?", bookUrl);
    }

    public Book findBook(String name, String author) {
        return queryBook(transaction.get(), "SELECT * FROM books WHERE name = ? AND author = ? LIMIT 1", name, author);
    }

    public void insertBook(Book book) {
        bookInsertAdapter.insert(transaction.get(), book);
    }

    public void updateBook(Book book) {
        updateAdapter.handle(transaction.get(), book);
    }

    public void saveBook(Book book) {
        insertAdapter.insert(transaction.get(), book);
    }

    public String getStoredValue(String bookUrl) {
        return (String) new AutoTask(bookUrl, AutoTask.REMARK).invoke(transaction.get());
    }

    public void restoreStoredValue(String bookUrl, String remark) {
        try (SQLiteStatement statement = transaction.get().prepare("UPDATE books SET remark = ? WHERE bookUrl = ?")) {
            Entities.bindText(statement, 1, remark);
            statement.bindText(2, bookUrl);
            statement.step();
        }
    }

    private Book queryBook(SQLiteConnection connection, String sql, String... args) {
        try (SQLiteStatement statement = connection.prepare(sql)) {
            for (int i = 0; i < args.length; i++) {
                statement.bindText(i + 1, args[i]);
            }
            return statement.step() ? Entities.readBook(statement, converters) : null;
        }
    }
}
