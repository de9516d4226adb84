package dao;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

/** The lookups' DAO over table lookups (a value per key). */
public final class LookupDao {
    public final RoomDatabase db;

    public LookupDao(RoomDatabase db) {
        this.db = db;
    }

    /** The value stored for key, or null. */
    public String findByKey(String key) {
        return (String) DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT value FROM lookups WHERE `key` = ?")) {
                statement.bindText(1, key);
                return statement.step() ? statement.getText(0) : null;
            }
        });
    }
}
