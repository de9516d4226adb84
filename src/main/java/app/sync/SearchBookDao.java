package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.SearchBook;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Books found by searches: the DAO over table searchBooks, keyed by bookUrl (a later find of the
 * same url replaces the row). The book info screen reads a found book from here.
 */
public final class SearchBookDao {
    public final RoomDatabase db;

    public SearchBookDao(RoomDatabase db) {
        this.db = db;
    }

    public void insert(SearchBook... books) {
        DBUtil.performBlocking(db, false, true, connection -> {
            try (SQLiteStatement statement = connection.prepare("INSERT OR REPLACE INTO `searchBooks` (`bookUrl`,`origin`,`originName`,`type`,`name`,`author`,`kind`,`coverUrl`,`intro`,`latestChapterTitle`,`originOrder`,`variable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)")) {
                for (SearchBook book : books) {
                    statement.bindText(1, book.getBookUrl());
                    statement.bindText(2, book.getOrigin());
                    statement.bindText(3, book.getOriginName());
                    statement.bindLong(4, book.getType());
                    statement.bindText(5, book.getName());
                    statement.bindText(6, book.getAuthor());
                    Entities.bindText(statement, 7, book.getKind());
                    Entities.bindText(statement, 8, book.getCoverUrl());
                    Entities.bindText(statement, 9, book.getIntro());
                    Entities.bindText(statement, 10, book.getLatestChapterTitle());
                    statement.bindLong(11, book.getOriginOrder());
                    Entities.bindText(statement, 12, book.getVariable());
                    statement.step();
                    statement.reset();
                }
            }
            return null;
        });
    }

    /** The stored finds of the book name by author on the enabled sources, in the sources' order. */
    public List<SearchBook> getChangeSourceSearchBooks(String name, String author) {
        return (List<SearchBook>) DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT searchBooks.* FROM searchBooks JOIN book_sources"
                    + " ON searchBooks.origin = book_sources.bookSourceUrl WHERE book_sources.enabled = 1"
                    + " AND searchBooks.name = ? AND searchBooks.author = ? ORDER BY book_sources.customOrder")) {
                statement.bindText(1, name);
                statement.bindText(2, author);
                List<SearchBook> books = new ArrayList<>();
                while (statement.step()) {
                    books.add(readBook(statement));
                }
                return books;
            }
        });
    }

    public SearchBook getSearchBook(String bookUrl) {
        return (SearchBook) DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT * FROM searchBooks WHERE bookUrl = ?")) {
                statement.bindText(1, bookUrl);
                if (!statement.step()) {
                    return null;
                }
                return readBook(statement);
            }
        });
    }

    private static SearchBook readBook(SQLiteStatement statement) {
        Map<String, Integer> c = Entities.columns(statement);
        SearchBook book = new SearchBook();
        book.setBookUrl(Entities.text(statement, c, "bookUrl"));
        book.setOrigin(Entities.text(statement, c, "origin"));
        book.setOriginName(Entities.text(statement, c, "originName"));
        book.setType((int) Entities.number(statement, c, "type"));
        book.setName(Entities.text(statement, c, "name"));
        book.setAuthor(Entities.text(statement, c, "author"));
        book.setKind(Entities.text(statement, c, "kind"));
        book.setCoverUrl(Entities.text(statement, c, "coverUrl"));
        book.setIntro(Entities.text(statement, c, "intro"));
        book.setLatestChapterTitle(Entities.text(statement, c, "latestChapterTitle"));
        book.setOriginOrder((int) Entities.number(statement, c, "originOrder"));
        book.setVariable(Entities.text(statement, c, "variable"));
        return book;
    }
}
