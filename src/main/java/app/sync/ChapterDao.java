package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.BookChapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Chapters: the DAO over table chapters, keyed by url and bookUrl; ChapterQueryAction searches it.
 */
public final class ChapterDao {
    public final RoomDatabase db;
    public final InsertAdapter insertAdapter = new InsertAdapter(InsertAdapter.CHAPTER_REPLACE);

    public ChapterDao(RoomDatabase db) {
        this.db = db;
    }

    public void insert(BookChapter... chapters) {
        DBUtil.performBlocking(db, false, true, connection -> {
            insertAdapter.insert(connection, chapters);
            return null;
        });
    }

    public void deleteByBook(String bookUrl) {
        DBUtil.performBlocking(db, false, true, connection -> {
            try (SQLiteStatement statement = connection.prepare("DELETE FROM chapters WHERE bookUrl = ?")) {
                statement.bindText(1, bookUrl);
                statement.step();
            }
            return null;
        });
    }

    public List<BookChapter> getChapterList(String bookUrl) {
        return DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT * FROM chapters WHERE bookUrl = ? ORDER BY `index`")) {
                statement.bindText(1, bookUrl);
                List<BookChapter> chapters = new ArrayList<>();
                while (statement.step()) {
                    chapters.add(read(statement));
                }
                return chapters;
            }
        });
    }

    public BookChapter getChapter(int index, String bookUrl) {
        return DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT * FROM chapters WHERE bookUrl = ? AND `index` = ?")) {
                statement.bindText(1, bookUrl);
                statement.bindLong(2, index);
                return statement.step() ? read(statement) : null;
            }
        });
    }

    private static BookChapter read(SQLiteStatement statement) {
        Map<String, Integer> c = Entities.columns(statement);
        return new BookChapter(Entities.text(statement, c, "url"), Entities.text(statement, c, "title"),
                Entities.number(statement, c, "isVolume") != 0, Entities.text(statement, c, "baseUrl"),
                Entities.text(statement, c, "bookUrl"), (int) Entities.number(statement, c, "index"),
                Entities.text(statement, c, "tag"));
    }
}
