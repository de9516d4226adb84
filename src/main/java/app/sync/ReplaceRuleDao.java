package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.query.SqlArgsQuery;
import app.util.ReaderUtils;

import io.legado.app.data.entities.ReplaceRule;

import java.util.List;

/**
 * The replace-rule DAO over table replace_rules. R8 had merged it with back-dispatch and snackbar
 * code, which waits in pending/ under the same name with this DAO's group flow (the first commit
 * does not show the group separator and order that flow needs).
 */
public final class ReplaceRuleDao {
    public final Object database;
    public final InsertAdapter insertAdapter = new InsertAdapter(InsertAdapter.REPLACE_RULE);
    public final DeleteOrUpdateAdapter deleteAdapter = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.REPLACE_RULE_DELETE);

    public ReplaceRuleDao(RoomDatabase database) {
        this.database = database;
    }

    /**
     * One placeholder is added per id so the list matches the bound ids. Rows come back ordered by
     * sortOrder.
     */
    public List getRulesByIds(long... ids) {
        StringBuilder builder = new StringBuilder("SELECT * FROM replace_rules WHERE id in (");
        StringUtil.appendPlaceholders(builder, ids.length);
        String sql = builder.append(") ORDER BY sortOrder ASC").toString();
        return (List) DBUtil.performBlocking((RoomDatabase) database, true, false, new SqlArgsQuery(sql, 25, ids));
    }

    public List getAllRules() {
        return (List) DBUtil.performBlocking((RoomDatabase) database, true, false, new DaoQuery(6));
    }

    public int countRules() {
        return (Integer) DBUtil.performBlocking((RoomDatabase) database, true, false, new DaoQuery(7));
    }

    /** Stores the rules; the books' processors (ReaderUtils.getCacheEntry) read their rules again. */
    public List insertRules(ReplaceRule... rules) {
        List ids = (List) DBUtil.performBlocking((RoomDatabase) database, false, true, new ReplaceRuleTransaction(this, rules, 1));
        ReaderUtils.Companion.refreshCachedInstances();
        return ids;
    }

    /** Writes each rule over the stored one of the same id. */
    public void update(ReplaceRule... rules) {
        insertRules(rules);
    }

    public void deleteRules(ReplaceRule... rules) {
        DBUtil.performBlocking((RoomDatabase) database, false, true, new ReplaceRuleTransaction(this, rules, 2));
        ReaderUtils.Companion.refreshCachedInstances();
    }
}
