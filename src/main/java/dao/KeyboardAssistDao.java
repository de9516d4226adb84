package dao;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import io.legado.app.data.entities.KeyboardAssist;

import java.util.ArrayList;
import java.util.List;

/** The keyboard assists' DAO over table keyboardAssists (keyed by type and key). */
public final class KeyboardAssistDao {
    public final RoomDatabase db;

    public KeyboardAssistDao(RoomDatabase db) {
        this.db = db;
    }

    /** All keys, in serialNo order. */
    @SuppressWarnings("unchecked")
    public List<KeyboardAssist> getAll() {
        return (List<KeyboardAssist>) DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT type, `key`, value, serialNo FROM keyboardAssists ORDER BY serialNo")) {
                List<KeyboardAssist> assists = new ArrayList<>();
                while (statement.step()) {
                    assists.add(new KeyboardAssist((int) statement.getLong(0), statement.getText(1), statement.getText(2), (int) statement.getLong(3)));
                }
                return assists;
            }
        });
    }

    public void insert(KeyboardAssist... assists) {
        DBUtil.performBlocking(db, false, true, connection -> {
            try (SQLiteStatement statement = connection.prepare("INSERT OR REPLACE INTO keyboardAssists (type, `key`, value, serialNo) VALUES (?, ?, ?, ?)")) {
                for (KeyboardAssist assist : assists) {
                    statement.bindLong(1, assist.getType());
                    statement.bindText(2, assist.getKey());
                    statement.bindText(3, assist.getValue());
                    statement.bindLong(4, assist.getSerialNo());
                    statement.step();
                    statement.reset();
                }
            }
            return null;
        });
    }

    public void delete(KeyboardAssist assist) {
        DBUtil.performBlocking(db, false, true, connection -> {
            try (SQLiteStatement statement = connection.prepare("DELETE FROM keyboardAssists WHERE type = ? AND `key` = ?")) {
                statement.bindLong(1, assist.getType());
                statement.bindText(2, assist.getKey());
                statement.step();
            }
            return null;
        });
    }
}
