package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.HttpTTS;
import java.util.Map;

/**
 * Online read-aloud engines: the DAO over table httpTTS, keyed by id.
 */
public final class HttpTtsStore {
    public final RoomDatabase db;
    public final InsertAdapter inserter = new InsertAdapter(InsertAdapter.HTTP_TTS_REPLACE);
    public final DeleteOrUpdateAdapter updater = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.HTTP_TTS_UPDATE);

    public HttpTtsStore(RoomDatabase db) {
        this.db = db;
    }

    /** Inserts the engines, replacing those with the same id. */
    public void insert(HttpTTS... engines) {
        DBUtil.performBlocking(db, false, true, new HttpTtsAction(this, engines, 0));
    }

    public HttpTTS get(long id) {
        return DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT * FROM httpTTS WHERE id = ?")) {
                statement.bindLong(1, id);
                if (!statement.step()) {
                    return null;
                }
                Map<String, Integer> c = Entities.columns(statement);
                return new HttpTTS(Entities.number(statement, c, "id"), Entities.text(statement, c, "name"),
                        Entities.text(statement, c, "url"), Entities.text(statement, c, "loginUrl"),
                        Entities.text(statement, c, "loginUi"), Entities.text(statement, c, "jsLib"));
            }
        });
    }
}
