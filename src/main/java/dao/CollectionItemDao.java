package dao;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/** The collections' DAO over table collectionItems: the texts added to each collection. */
public final class CollectionItemDao {
    public final RoomDatabase db;

    public CollectionItemDao(RoomDatabase db) {
        this.db = db;
    }

    /** Adds text to the collection and gives the new row's id. */
    public long insert(long collectionId, String text) {
        return (Long) DBUtil.performBlocking(db, false, true, connection -> {
            try (SQLiteStatement statement = connection.prepare("INSERT INTO collectionItems (collectionId, text) VALUES (?, ?)")) {
                statement.bindLong(1, collectionId);
                statement.bindText(2, text);
                statement.step();
            }
            try (SQLiteStatement statement = connection.prepare("SELECT last_insert_rowid()")) {
                statement.step();
                return statement.getLong(0);
            }
        });
    }

    /** The texts of the collection, in the order they were added. */
    @SuppressWarnings("unchecked")
    public List<String> getTexts(long collectionId) {
        return (List<String>) DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT text FROM collectionItems WHERE collectionId = ? ORDER BY id")) {
                statement.bindLong(1, collectionId);
                List<String> texts = new ArrayList<>();
                while (statement.step()) {
                    texts.add(statement.getText(0));
                }
                return texts;
            }
        });
    }
}
