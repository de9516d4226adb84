package app.sync;

import io.legado.app.data.AppDatabase;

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
}
