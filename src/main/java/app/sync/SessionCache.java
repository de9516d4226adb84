package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.RuleSub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The rule-subscription DAO over table ruleSubs: store holds the database, context the inserter,
 * entries the updater and menuMap the deleter; RuleSubAction writes through them (the names come
 * from the library code that R8 merged into this class; that half waits in pending/).
 */
public final class SessionCache {
    public final Object entries;
    public final Object store;
    public final Object context;
    public final Object menuMap;

    public SessionCache(AppDatabase db) {
        this.store = db;
        this.context = new InsertAdapter(InsertAdapter.RULE_SUB);
        this.entries = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.RULE_SUB_UPDATE);
        this.menuMap = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.RULE_SUB_DELETE);
    }

    /** All subscriptions, oldest first. */
    public List<RuleSub> getAll() {
        return DBUtil.performBlocking((RoomDatabase) store, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT * FROM ruleSubs ORDER BY id")) {
                List<RuleSub> subs = new ArrayList<>();
                while (statement.step()) {
                    Map<String, Integer> c = Entities.columns(statement);
                    subs.add(new RuleSub(Entities.number(statement, c, "id"), Entities.text(statement, c, "name"),
                            Entities.text(statement, c, "url"), (int) Entities.number(statement, c, "updateInterval")));
                }
                return subs;
            }
        });
    }

    public void insert(RuleSub... subs) {
        DBUtil.performBlocking((RoomDatabase) store, false, true, new RuleSubAction(this, subs, 2));
    }

    public void update(RuleSub... subs) {
        DBUtil.performBlocking((RoomDatabase) store, false, true, new RuleSubAction(this, subs, 1));
    }

    public void delete(RuleSub... subs) {
        DBUtil.performBlocking((RoomDatabase) store, false, true, new RuleSubAction(this, subs, 0));
    }
}
