package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.RssSource;

import java.util.List;

/**
 * The RSS source DAO over table rssSources: source holds the database, activeFragments the
 * inserter, savedStates the updater and listener the deleter. R8 had merged it into
 * FragmentStateManager, whose fragment and cache code waits in pending/ with this DAO's group
 * flow (the first commit does not show the group separator and order that flow needs).
 */
public final class RssSourceDao {
    public final Object activeFragments;
    public final Object savedStates;
    public final Object source;
    public Object listener;

    /**
     * Only this constructor stores the inserter and writers that RssSourceSaveAction casts to.
     */
    public RssSourceDao(AppDatabase appDatabase) {
        this.source = appDatabase;
        this.activeFragments = new InsertAdapter(InsertAdapter.RSS_SOURCE);
        this.savedStates = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.RSS_SOURCE_UPDATE);
        this.listener = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.RSS_SOURCE_DELETE);
    }

    public List getAllRssSources() {
        return (List) DBUtil.performBlocking((RoomDatabase) source, true, false, new SourceQueryAction(19));
    }

    public RssSource getRssSourceByUrl(String sourceUrl) {
        return (RssSource) DBUtil.performBlocking((RoomDatabase) source, true, false, new KeyQueryAction(sourceUrl, 16));
    }

    public void saveRssSources(RssSource... sources) {
        DBUtil.performBlocking((RoomDatabase) source, false, true, new RssSourceSaveAction(this, sources, 0));
    }

    public void update(RssSource... sources) {
        DBUtil.performBlocking((RoomDatabase) source, false, true, new RssSourceSaveAction(this, sources, 1));
    }

    public void deleteRssSources(RssSource... sources) {
        // Kind 2 routes the sources to the writer stored in listener.
        DBUtil.performBlocking((RoomDatabase) source, false, true, new RssSourceSaveAction(this, sources, 2));
    }
}
