package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.RssStar;

import java.util.List;
import java.util.Map;

/**
 * The RSS star DAO over table rssStars: engine holds the database, params the inserter and random
 * the updater (the names come from the signer and other library code that R8 merged into this
 * class; that half waits in pending/).
 */
public final class SignerEngine {
    public final Object engine;
    public Object params;
    public Object random;

    public List queryStars() {
        return (List) DBUtil.performBlocking((RoomDatabase) this.engine, true, false, new ViewUtils(2));
    }

    public SignerEngine(AppDatabase appDatabase) {
        this.engine = appDatabase;
        this.params = new InsertAdapter(InsertAdapter.RSS_STAR);
        this.random = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.RSS_STAR_UPDATE);
    }

    /** The star of one article, or null when it is not starred. */
    public RssStar getStar(String origin, String link) {
        return DBUtil.performBlocking((RoomDatabase) this.engine, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT * FROM rssStars WHERE origin = ? AND link = ?")) {
                statement.bindText(1, origin);
                statement.bindText(2, link);
                if (!statement.step()) {
                    return null;
                }
                Map<String, Integer> c = Entities.columns(statement);
                return new RssStar(Entities.text(statement, c, "origin"), Entities.text(statement, c, "link"),
                        Entities.text(statement, c, "title"), Entities.text(statement, c, "group"),
                        (int) Entities.number(statement, c, "durPos"));
            }
        });
    }

    /** Removes the star of one article. */
    public void deleteStar(String origin, String link) {
        DBUtil.performBlocking((RoomDatabase) this.engine, false, true, connection -> {
            try (SQLiteStatement statement = connection.prepare("DELETE FROM rssStars WHERE origin = ? AND link = ?")) {
                statement.bindText(1, origin);
                statement.bindText(2, link);
                statement.step();
                return null;
            }
        });
    }

    public void saveStars(RssStar... rssStarArr) {
        // Mode 0 selects the inserter branch of RssStarAction.
        DBUtil.performBlocking((RoomDatabase) this.engine, false, true, new RssStarAction(this, rssStarArr, 0));
    }
}
