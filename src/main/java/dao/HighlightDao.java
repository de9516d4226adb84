package dao;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;

/** The highlights' DAO over table highlights (keyed by time); its updates run on db. */
public final class HighlightDao {
    public final RoomDatabase db;

    public HighlightDao(RoomDatabase db) {
        this.db = db;
    }

    /** The times of a book's highlights in chapter index that are linked to no chapter url yet. */
    public ArrayList<Long> getUnlinkedTimes(String bookUrl, int chapterIndex) {
        return DBUtil.performBlocking(db, true, false, connection -> {
            ArrayList<Long> times = new ArrayList<>();
            try (SQLiteStatement statement = connection.prepare(
                    "SELECT `time` FROM highlights WHERE bookUrl = ? AND chapterIndex = ? AND chapterUrl = ''")) {
                statement.bindText(1, bookUrl);
                statement.bindLong(2, chapterIndex);
                while (statement.step()) {
                    times.add(statement.getLong(0));
                }
            }
            return times;
        });
    }
}
