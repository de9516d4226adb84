package dao;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/** The entries' DAO over table entries (one row per key). */
public final class EntryDao {
    public final RoomDatabase db;

    public EntryDao(RoomDatabase db) {
        this.db = db;
    }

    /** Those of keys that have an entry. */
    @SuppressWarnings("unchecked")
    public List<String> findByKeys(String[] keys) {
        StringBuilder sql = new StringBuilder("SELECT `key` FROM entries WHERE `key` IN (");
        StringUtil.appendPlaceholders(sql, keys.length);
        sql.append(")");
        return (List<String>) DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare(sql.toString())) {
                for (int i = 0; i < keys.length; i++) {
                    statement.bindText(i + 1, keys[i]);
                }
                List<String> found = new ArrayList<>();
                while (statement.step()) {
                    found.add(statement.getText(0));
                }
                return found;
            }
        });
    }
}
