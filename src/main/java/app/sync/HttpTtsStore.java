package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.coroutines.FlowUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.HttpTTS;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlinx.coroutines.flow.Flow;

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
                return read(statement, Entities.columns(statement));
            }
        });
    }

    /** Every engine, by name. */
    public List<HttpTTS> getAll() {
        return DBUtil.performBlocking(db, true, false, HttpTtsStore::queryAll);
    }

    /** The engines by name, emitted again after each change to the table. */
    public Flow<List<HttpTTS>> flowAll() {
        return FlowUtil.createFlow(db, false, new String[]{"httpTTS"}, HttpTtsStore::queryAll);
    }

    /** Deletes every engine. */
    public void deleteAll() {
        DBUtil.performBlocking(db, false, true, connection -> {
            try (SQLiteStatement statement = connection.prepare("DELETE FROM httpTTS")) {
                statement.step();
            }
            return null;
        });
    }

    /** Deletes the engines with these ids. */
    public void delete(HttpTTS... engines) {
        DBUtil.performBlocking(db, false, true, connection -> {
            try (SQLiteStatement statement = connection.prepare("DELETE FROM httpTTS WHERE id = ?")) {
                for (HttpTTS engine : engines) {
                    statement.bindLong(1, engine.getId());
                    statement.step();
                    statement.reset();
                }
            }
            return null;
        });
    }

    private static List<HttpTTS> queryAll(SQLiteConnection connection) {
        try (SQLiteStatement statement = connection.prepare("SELECT * FROM httpTTS ORDER BY name")) {
            List<HttpTTS> engines = new ArrayList<>();
            Map<String, Integer> c = Entities.columns(statement);
            while (statement.step()) {
                engines.add(read(statement, c));
            }
            return engines;
        }
    }

    private static HttpTTS read(SQLiteStatement statement, Map<String, Integer> c) {
        return new HttpTTS(Entities.number(statement, c, "id"), Entities.text(statement, c, "name"),
                Entities.text(statement, c, "url"), Entities.text(statement, c, "loginUrl"),
                Entities.text(statement, c, "loginUi"), Entities.text(statement, c, "jsLib"));
    }
}
