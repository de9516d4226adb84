package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.RssStar;

import java.util.List;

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

    public void saveStars(RssStar... rssStarArr) {
        // Mode 0 selects the inserter branch of RssStarAction.
        DBUtil.performBlocking((RoomDatabase) this.engine, false, true, new RssStarAction(this, rssStarArr, 0));
    }
}
